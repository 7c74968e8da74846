// Stand-in for Minecraft's BlockPos: an immutable integer block position with equals/hashCode and neighbours.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's BlockPos, which extends Vec3i and has a mutable subclass whose setters move
 * it, this stub stands alone with final fields, so a position never changes once made.
 */
public class BlockPos
{
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int xIn, int yIn, int zIn)
    {
        this.x = xIn;
        this.y = yIn;
        this.z = zIn;
    }

    /** containing(Position): the block a point lies in. */
    public static BlockPos m_274446_(Vec3 vecIn)
    {
        return m_274561_(vecIn.f_82479_, vecIn.f_82480_, vecIn.f_82481_);
    }

    /** containing(x, y, z) */
    public static BlockPos m_274561_(double xIn, double yIn, double zIn)
    {
        return new BlockPos((int) Math.floor(xIn), (int) Math.floor(yIn), (int) Math.floor(zIn));
    }

    /** getX */
    public int m_123341_()
    {
        return this.x;
    }

    /** getY */
    public int m_123342_()
    {
        return this.y;
    }

    /** getZ */
    public int m_123343_()
    {
        return this.z;
    }

    /** offset */
    public BlockPos m_7918_(int xIn, int yIn, int zIn)
    {
        return xIn == 0 && yIn == 0 && zIn == 0 ? this : new BlockPos(this.x + xIn, this.y + yIn, this.z + zIn);
    }

    /** relative(direction) */
    public BlockPos m_121945_(Direction directionIn)
    {
        return this.m_7918_(directionIn.m_122429_(), directionIn.m_122430_(), directionIn.m_122431_());
    }

    /** above */
    public BlockPos m_7494_()
    {
        return this.m_7918_(0, 1, 0);
    }

    /** below */
    public BlockPos m_7495_()
    {
        return this.m_7918_(0, -1, 0);
    }

    /** below(n) */
    public BlockPos m_6625_(int distanceIn)
    {
        return this.m_7918_(0, -distanceIn, 0);
    }

    /** north */
    public BlockPos m_122012_()
    {
        return this.m_7918_(0, 0, -1);
    }

    /** south */
    public BlockPos m_122019_()
    {
        return this.m_7918_(0, 0, 1);
    }

    /** west */
    public BlockPos m_122024_()
    {
        return this.m_7918_(-1, 0, 0);
    }

    /** east */
    public BlockPos m_122029_()
    {
        return this.m_7918_(1, 0, 0);
    }

    /** getCenter */
    public Vec3 m_252807_()
    {
        return Vec3.m_82512_(this);
    }

    /** distSqr: squared distance between both block corners. */
    public double m_123331_(BlockPos otherIn)
    {
        double dx = this.x - otherIn.x;
        double dy = this.y - otherIn.y;
        double dz = this.z - otherIn.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distToCenterSqr(Position) */
    public double m_203193_(Vec3 vecIn)
    {
        double dx = this.x + 0.5D - vecIn.f_82479_;
        double dy = this.y + 0.5D - vecIn.f_82480_;
        double dz = this.z + 0.5D - vecIn.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        // Minecraft's equals accepts any Vec3i with equal coordinates, but this one matches only
        // another BlockPos.
        return otherIn instanceof BlockPos pos && pos.x == this.x && pos.y == this.y && pos.z == this.z;
    }

    @Override
    public int hashCode()
    {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public String toString()
    {
        return "BlockPos{x=" + this.x + ", y=" + this.y + ", z=" + this.z + "}";
    }
}
