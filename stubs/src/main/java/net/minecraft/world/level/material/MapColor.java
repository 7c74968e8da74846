// Stand-in for Minecraft's MapColor: a map colour id (only the constant the mod names).
package net.minecraft.world.level.material;

public class MapColor
{
    /** ICE */
    public static final MapColor f_283828_ = new MapColor(5);

    /** id */
    public final int f_283805_;

    private MapColor(int idIn)
    {
        this.f_283805_ = idIn;
    }
}
