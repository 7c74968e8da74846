// Stand-in for Minecraft's SoundType: the sound group of a block (a name only; no sounds are played here).
package net.minecraft.world.level.block;

public class SoundType
{
    /** STONE */
    public static final SoundType f_56742_ = new SoundType("stone");
    /** GLASS */
    public static final SoundType f_56744_ = new SoundType("glass");

    private final String name;

    private SoundType(String nameIn)
    {
        this.name = nameIn;
    }

    @Override
    public String toString()
    {
        return "SoundType{" + this.name + "}";
    }
}
