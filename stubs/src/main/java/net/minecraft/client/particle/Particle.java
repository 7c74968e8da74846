// Stand-in for Minecraft's Particle: a particle with position, motion, age, lifetime and colour; tick() moves and ages it.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

/**
 * A client particle (not drawn).
 */
public abstract class Particle
{
    /** level */
    protected final ClientLevel f_107208_;
    /** xo, yo, zo */
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    /** x, y, z */
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    /** xd, yd, zd */
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    /** removed */
    protected boolean f_107220_;
    /** random */
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    /** age */
    protected int f_107224_;
    /** lifetime */
    protected int f_107225_;
    /** gravity */
    protected float f_107226_;
    /** rCol, gCol, bCol */
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    /** alpha */
    protected float f_107230_ = 1.0F;

    protected Particle(ClientLevel levelIn, double xIn, double yIn, double zIn)
    {
        this.f_107208_ = levelIn;
        this.f_107209_ = this.f_107212_ = xIn;
        this.f_107210_ = this.f_107213_ = yIn;
        this.f_107211_ = this.f_107214_ = zIn;
        this.f_107225_ = (int) (4.0F / (this.f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel levelIn, double xIn, double yIn, double zIn, double xSpeedIn, double ySpeedIn, double zSpeedIn)
    {
        this(levelIn, xIn, yIn, zIn);
        this.f_107215_ = xSpeedIn + (Math.random() * 2.0D - 1.0D) * 0.4D;
        this.f_107216_ = ySpeedIn + (Math.random() * 2.0D - 1.0D) * 0.4D;
        this.f_107217_ = zSpeedIn + (Math.random() * 2.0D - 1.0D) * 0.4D;
    }

    /** tick: ages, falls and moves; removed when its lifetime is over. */
    public void m_5989_()
    {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_)
        {
            this.m_107274_();
            return;
        }
        this.f_107216_ -= 0.04D * this.f_107226_;
        this.f_107212_ += this.f_107215_;
        this.f_107213_ += this.f_107216_;
        this.f_107214_ += this.f_107217_;
        this.f_107215_ *= 0.98D;
        this.f_107216_ *= 0.98D;
        this.f_107217_ *= 0.98D;
    }

    /** setAlpha */
    protected void m_107271_(float alphaIn)
    {
        this.f_107230_ = alphaIn;
    }

    /** getLightColor */
    protected int m_6355_(float partialTickIn)
    {
        return 15728880;
    }

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();

    /** remove */
    public void m_107274_()
    {
        this.f_107220_ = true;
    }

    /** isAlive */
    public boolean m_107276_()
    {
        return !this.f_107220_;
    }
}
