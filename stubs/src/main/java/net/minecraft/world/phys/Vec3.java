// Stand-in for Minecraft's Vec3: an immutable 3D double vector with the real vector maths.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class Vec3
{
    /** ZERO */
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);

    /** x */
    public final double f_82479_;
    /** y */
    public final double f_82480_;
    /** z */
    public final double f_82481_;

    public Vec3(double xIn, double yIn, double zIn)
    {
        this.f_82479_ = xIn;
        this.f_82480_ = yIn;
        this.f_82481_ = zIn;
    }

    /** atCenterOf */
    public static Vec3 m_82512_(BlockPos posIn)
    {
        return new Vec3(posIn.m_123341_() + 0.5D, posIn.m_123342_() + 0.5D, posIn.m_123343_() + 0.5D);
    }

    /** atBottomCenterOf */
    public static Vec3 m_82539_(BlockPos posIn)
    {
        return new Vec3(posIn.m_123341_() + 0.5D, posIn.m_123342_(), posIn.m_123343_() + 0.5D);
    }

    /** x() */
    public double m_7096_()
    {
        return this.f_82479_;
    }

    /** y() */
    public double m_7098_()
    {
        return this.f_82480_;
    }

    /** z() */
    public double m_7094_()
    {
        return this.f_82481_;
    }

    /** vectorTo: other - this */
    public Vec3 m_82505_(Vec3 otherIn)
    {
        return new Vec3(otherIn.f_82479_ - this.f_82479_, otherIn.f_82480_ - this.f_82480_, otherIn.f_82481_ - this.f_82481_);
    }

    /** normalize */
    public Vec3 m_82541_()
    {
        double len = Math.sqrt(this.f_82479_ * this.f_82479_ + this.f_82480_ * this.f_82480_ + this.f_82481_ * this.f_82481_);
        return len < 1.0E-4D ? f_82478_ : new Vec3(this.f_82479_ / len, this.f_82480_ / len, this.f_82481_ / len);
    }

    /** dot */
    public double m_82526_(Vec3 otherIn)
    {
        return this.f_82479_ * otherIn.f_82479_ + this.f_82480_ * otherIn.f_82480_ + this.f_82481_ * otherIn.f_82481_;
    }

    /** cross */
    public Vec3 m_82537_(Vec3 otherIn)
    {
        return new Vec3(this.f_82480_ * otherIn.f_82481_ - this.f_82481_ * otherIn.f_82480_,
                this.f_82481_ * otherIn.f_82479_ - this.f_82479_ * otherIn.f_82481_,
                this.f_82479_ * otherIn.f_82480_ - this.f_82480_ * otherIn.f_82479_);
    }

    /** subtract */
    public Vec3 m_82546_(Vec3 otherIn)
    {
        return this.m_82520_(-otherIn.f_82479_, -otherIn.f_82480_, -otherIn.f_82481_);
    }

    /** add */
    public Vec3 m_82549_(Vec3 otherIn)
    {
        return this.m_82520_(otherIn.f_82479_, otherIn.f_82480_, otherIn.f_82481_);
    }

    /** add */
    public Vec3 m_82520_(double xIn, double yIn, double zIn)
    {
        return new Vec3(this.f_82479_ + xIn, this.f_82480_ + yIn, this.f_82481_ + zIn);
    }

    /** distanceTo */
    public double m_82554_(Vec3 otherIn)
    {
        return Math.sqrt(this.m_82557_(otherIn));
    }

    /** distanceToSqr */
    public double m_82557_(Vec3 otherIn)
    {
        double dx = otherIn.f_82479_ - this.f_82479_;
        double dy = otherIn.f_82480_ - this.f_82480_;
        double dz = otherIn.f_82481_ - this.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** scale */
    public Vec3 m_82490_(double factorIn)
    {
        return this.m_82542_(factorIn, factorIn, factorIn);
    }

    /** reverse */
    public Vec3 m_82548_()
    {
        return this.m_82490_(-1.0D);
    }

    /** multiply */
    public Vec3 m_82542_(double xIn, double yIn, double zIn)
    {
        return new Vec3(this.f_82479_ * xIn, this.f_82480_ * yIn, this.f_82481_ * zIn);
    }

    /** length */
    public double m_82553_()
    {
        return Math.sqrt(this.m_82556_());
    }

    /** lengthSqr */
    public double m_82556_()
    {
        return this.f_82479_ * this.f_82479_ + this.f_82480_ * this.f_82480_ + this.f_82481_ * this.f_82481_;
    }

    /** horizontalDistance */
    public double m_165924_()
    {
        return Math.sqrt(this.m_165925_());
    }

    /** horizontalDistanceSqr */
    public double m_165925_()
    {
        return this.f_82479_ * this.f_82479_ + this.f_82481_ * this.f_82481_;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        if (this == otherIn)
        {
            return true;
        }
        if (!(otherIn instanceof Vec3 vec))
        {
            return false;
        }
        return Double.compare(vec.f_82479_, this.f_82479_) == 0 && Double.compare(vec.f_82480_, this.f_82480_) == 0
                && Double.compare(vec.f_82481_, this.f_82481_) == 0;
    }

    @Override
    public int hashCode()
    {
        long bits = Double.doubleToLongBits(this.f_82479_);
        int result = (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.f_82480_);
        result = 31 * result + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.f_82481_);
        return 31 * result + (int) (bits ^ bits >>> 32);
    }

    @Override
    public String toString()
    {
        return "(" + this.f_82479_ + ", " + this.f_82480_ + ", " + this.f_82481_ + ")";
    }
}
