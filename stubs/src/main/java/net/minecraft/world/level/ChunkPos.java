// Stand-in for Minecraft's ChunkPos: a chunk column coordinate (x, z) with equals/hashCode.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos
{
    /** x */
    public final int f_45578_;
    /** z */
    public final int f_45579_;

    public ChunkPos(int xIn, int zIn)
    {
        this.f_45578_ = xIn;
        this.f_45579_ = zIn;
    }

    public ChunkPos(BlockPos posIn)
    {
        this(posIn.m_123341_() >> 4, posIn.m_123343_() >> 4);
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return otherIn instanceof ChunkPos pos && pos.f_45578_ == this.f_45578_ && pos.f_45579_ == this.f_45579_;
    }

    @Override
    public int hashCode()
    {
        // Hashes as 31 * x + z, unlike Minecraft's ChunkPos, which mixes the coordinates
        // differently.
        return 31 * this.f_45578_ + this.f_45579_;
    }

    @Override
    public String toString()
    {
        return "[" + this.f_45578_ + ", " + this.f_45579_ + "]";
    }
}
