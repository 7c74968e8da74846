// Stand-in for FML's ModConfig: a registered config (type, spec, owning mod), loaded by StandInModLoader.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig
{
    /**
     * Config kinds; SERVER configs are per world in Forge, loaded with the mod here.
     */
    public enum Type
    {
        COMMON,
        CLIENT,
        SERVER
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type typeIn, ForgeConfigSpec specIn, String modIdIn)
    {
        this.type = typeIn;
        this.spec = specIn;
        this.modId = modIdIn;
    }

    public Type getType()
    {
        return this.type;
    }

    public ForgeConfigSpec getSpec()
    {
        return this.spec;
    }

    public String getModId()
    {
        return this.modId;
    }

    /**
     * Default file name Forge would use, e.g. devilfruits-server.toml.
     */
    public String getFileName()
    {
        return this.modId + "-" + this.type.name().toLowerCase() + ".toml";
    }
}
