// Stand-in for Minecraft's Shapes: the full-cube and empty block shapes.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes
{
    private static final VoxelShape BLOCK = new VoxelShape(new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D));
    private static final VoxelShape EMPTY = new VoxelShape(null);

    private Shapes()
    {
    }

    /** block: the full cube. */
    public static VoxelShape m_83144_()
    {
        return BLOCK;
    }

    /** empty */
    public static VoxelShape m_83040_()
    {
        return EMPTY;
    }
}
