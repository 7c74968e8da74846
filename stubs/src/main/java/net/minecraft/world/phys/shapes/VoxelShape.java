// Stand-in for Minecraft's VoxelShape: a block shape reduced to one box (or nothing).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape
{
    private final AABB bounds;

    VoxelShape(AABB boundsIn)
    {
        this.bounds = boundsIn;
    }

    /** isEmpty */
    public boolean m_83281_()
    {
        return this.bounds == null;
    }

    /** bounds: the box of the shape in block-local coordinates (throws when empty, as in Minecraft). */
    public AABB m_83215_()
    {
        if (this.bounds == null)
        {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        return this.bounds;
    }
}
