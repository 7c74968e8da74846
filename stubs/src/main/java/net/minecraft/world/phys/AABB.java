// Stand-in for Minecraft's AABB: an immutable axis-aligned box with the real box maths.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

/**
 * Boxes with the same bounds are not equal here, since equals and hashCode are not overridden,
 * unlike Minecraft's AABB, which compares the six bounds.
 */
public class AABB
{
    /** minX */
    public final double f_82288_;
    /** minY */
    public final double f_82289_;
    /** minZ */
    public final double f_82290_;
    /** maxX */
    public final double f_82291_;
    /** maxY */
    public final double f_82292_;
    /** maxZ */
    public final double f_82293_;

    public AABB(double x1In, double y1In, double z1In, double x2In, double y2In, double z2In)
    {
        this.f_82288_ = Math.min(x1In, x2In);
        this.f_82289_ = Math.min(y1In, y2In);
        this.f_82290_ = Math.min(z1In, z2In);
        this.f_82291_ = Math.max(x1In, x2In);
        this.f_82292_ = Math.max(y1In, y2In);
        this.f_82293_ = Math.max(z1In, z2In);
    }

    public AABB(Vec3 startIn, Vec3 endIn)
    {
        this(startIn.f_82479_, startIn.f_82480_, startIn.f_82481_, endIn.f_82479_, endIn.f_82480_, endIn.f_82481_);
    }

    /** The unit box of a block. */
    public AABB(BlockPos posIn)
    {
        this(posIn.m_123341_(), posIn.m_123342_(), posIn.m_123343_(), posIn.m_123341_() + 1, posIn.m_123342_() + 1, posIn.m_123343_() + 1);
    }

    /** The box between two block corners. */
    public AABB(BlockPos startIn, BlockPos endIn)
    {
        this(startIn.m_123341_(), startIn.m_123342_(), startIn.m_123343_(), endIn.m_123341_(), endIn.m_123342_(), endIn.m_123343_());
    }

    /** expandTowards: stretches the box on the side the vector points to. */
    public AABB m_82363_(double xIn, double yIn, double zIn)
    {
        double minX = this.f_82288_;
        double minY = this.f_82289_;
        double minZ = this.f_82290_;
        double maxX = this.f_82291_;
        double maxY = this.f_82292_;
        double maxZ = this.f_82293_;
        if (xIn < 0.0D)
        {
            minX += xIn;
        }
        else
        {
            maxX += xIn;
        }
        if (yIn < 0.0D)
        {
            minY += yIn;
        }
        else
        {
            maxY += yIn;
        }
        if (zIn < 0.0D)
        {
            minZ += zIn;
        }
        else
        {
            maxZ += zIn;
        }
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** expandTowards */
    public AABB m_82369_(Vec3 vecIn)
    {
        return this.m_82363_(vecIn.f_82479_, vecIn.f_82480_, vecIn.f_82481_);
    }

    /** inflate */
    public AABB m_82377_(double xIn, double yIn, double zIn)
    {
        return new AABB(this.f_82288_ - xIn, this.f_82289_ - yIn, this.f_82290_ - zIn, this.f_82291_ + xIn, this.f_82292_ + yIn, this.f_82293_ + zIn);
    }

    /** inflate */
    public AABB m_82400_(double valueIn)
    {
        return this.m_82377_(valueIn, valueIn, valueIn);
    }

    /** move */
    public AABB m_82386_(double xIn, double yIn, double zIn)
    {
        return new AABB(this.f_82288_ + xIn, this.f_82289_ + yIn, this.f_82290_ + zIn, this.f_82291_ + xIn, this.f_82292_ + yIn, this.f_82293_ + zIn);
    }

    /** move */
    public AABB m_82383_(Vec3 vecIn)
    {
        return this.m_82386_(vecIn.f_82479_, vecIn.f_82480_, vecIn.f_82481_);
    }

    /** intersect: the overlap of both boxes */
    public AABB m_82323_(AABB otherIn)
    {
        return new AABB(Math.max(this.f_82288_, otherIn.f_82288_), Math.max(this.f_82289_, otherIn.f_82289_), Math.max(this.f_82290_, otherIn.f_82290_),
                Math.min(this.f_82291_, otherIn.f_82291_), Math.min(this.f_82292_, otherIn.f_82292_), Math.min(this.f_82293_, otherIn.f_82293_));
    }

    /** intersects */
    public boolean m_82381_(AABB otherIn)
    {
        return this.f_82288_ < otherIn.f_82291_ && this.f_82291_ > otherIn.f_82288_ && this.f_82289_ < otherIn.f_82292_
                && this.f_82292_ > otherIn.f_82289_ && this.f_82290_ < otherIn.f_82293_ && this.f_82293_ > otherIn.f_82290_;
    }

    /** contains */
    public boolean m_82390_(Vec3 vecIn)
    {
        return vecIn.f_82479_ >= this.f_82288_ && vecIn.f_82479_ < this.f_82291_ && vecIn.f_82480_ >= this.f_82289_
                && vecIn.f_82480_ < this.f_82292_ && vecIn.f_82481_ >= this.f_82290_ && vecIn.f_82481_ < this.f_82293_;
    }

    /** getCenter */
    public Vec3 m_82399_()
    {
        return new Vec3((this.f_82288_ + this.f_82291_) / 2.0D, (this.f_82289_ + this.f_82292_) / 2.0D, (this.f_82290_ + this.f_82293_) / 2.0D);
    }

    /** getXsize */
    public double m_82362_()
    {
        return this.f_82291_ - this.f_82288_;
    }

    /** getYsize */
    public double m_82376_()
    {
        return this.f_82292_ - this.f_82289_;
    }

    /** getZsize */
    public double m_82385_()
    {
        return this.f_82293_ - this.f_82290_;
    }

    /** clip: the point where the segment from-to enters the box (slab method), if any. */
    public Optional<Vec3> m_82371_(Vec3 fromIn, Vec3 toIn)
    {
        // A segment that starts inside or on the box gives its start point here, because tEnter
        // stays 0, whereas Minecraft's clip reports only a face crossed from outside and gives
        // empty otherwise.
        double[] from = {fromIn.f_82479_, fromIn.f_82480_, fromIn.f_82481_};
        double[] delta = {toIn.f_82479_ - fromIn.f_82479_, toIn.f_82480_ - fromIn.f_82480_, toIn.f_82481_ - fromIn.f_82481_};
        double[] min = {this.f_82288_, this.f_82289_, this.f_82290_};
        double[] max = {this.f_82291_, this.f_82292_, this.f_82293_};
        double tEnter = 0.0D;
        double tExit = 1.0D;
        for (int i = 0; i < 3; i++)
        {
            if (Math.abs(delta[i]) < 1.0E-7D)
            {
                if (from[i] < min[i] || from[i] > max[i])
                {
                    return Optional.empty();
                }
                continue;
            }
            double t1 = (min[i] - from[i]) / delta[i];
            double t2 = (max[i] - from[i]) / delta[i];
            tEnter = Math.max(tEnter, Math.min(t1, t2));
            tExit = Math.min(tExit, Math.max(t1, t2));
            if (tEnter > tExit)
            {
                return Optional.empty();
            }
        }
        return Optional.of(new Vec3(from[0] + delta[0] * tEnter, from[1] + delta[1] * tEnter, from[2] + delta[2] * tEnter));
    }

    @Override
    public String toString()
    {
        return "AABB[" + this.f_82288_ + ", " + this.f_82289_ + ", " + this.f_82290_ + "] -> [" + this.f_82291_ + ", " + this.f_82292_ + ", " + this.f_82293_ + "]";
    }
}
