// Stand-in for FML's ModLoadingContext: the mod being constructed; collects the configs it registers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext
{
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId = "minecraft";
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get()
    {
        return INSTANCE;
    }

    /**
     * Registers a config of the active mod; StandInModLoader loads it after the registry events.
     */
    public void registerConfig(ModConfig.Type typeIn, ForgeConfigSpec specIn)
    {
        synchronized (this.configs)
        {
            this.configs.add(new ModConfig(typeIn, specIn, this.activeModId));
        }
    }

    public String getActiveNamespace()
    {
        return this.activeModId;
    }

    /**
     * Host side: sets the mod being constructed.
     */
    public void setActiveModId(String modIdIn)
    {
        this.activeModId = modIdIn;
    }

    /**
     * Host side: the configs registered so far by the given mod.
     */
    public List<ModConfig> getConfigs(String modIdIn)
    {
        List<ModConfig> result = new ArrayList<>();
        synchronized (this.configs)
        {
            for (ModConfig config : this.configs)
            {
                if (config.getModId().equals(modIdIn))
                {
                    result.add(config);
                }
            }
        }
        return result;
    }
}
