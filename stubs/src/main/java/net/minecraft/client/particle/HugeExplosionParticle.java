// Stand-in for Minecraft's HugeExplosionParticle: a short explosion sprite particle sized by a multiplier.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Explosion particle.
 */
public class HugeExplosionParticle extends TextureSheetParticle
{
    private final SpriteSet sprites;

    protected HugeExplosionParticle(ClientLevel levelIn, double xIn, double yIn, double zIn, double quadSizeMultiplierIn, SpriteSet spritesIn)
    {
        super(levelIn, xIn, yIn, zIn, 0.0D, 0.0D, 0.0D);
        this.f_107225_ = 6 + this.f_107223_.m_188503_(4);
        float grey = this.f_107223_.m_188501_() * 0.6F + 0.4F;
        this.f_107227_ = grey;
        this.f_107228_ = grey;
        this.f_107229_ = grey;
        this.f_107663_ = 2.0F * (1.0F - (float) quadSizeMultiplierIn * 0.5F);
        this.sprites = spritesIn;
        this.m_108335_(spritesIn);
    }

    @Override
    public void m_5989_()
    {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_)
        {
            this.m_107274_();
        }
        else
        {
            this.m_108335_(this.sprites);
        }
    }

    /**
     * Minecraft's explosion particle also forces full-bright light, but this stub does not
     * override the light colour, so it is left to the base particle.
     */
    @Override
    public ParticleRenderType m_7556_()
    {
        return ParticleRenderType.f_107432_;
    }

    /** Provider of the vanilla explosion particle. */
    public static class Provider implements ParticleProvider<SimpleParticleType>
    {
        private final SpriteSet sprites;

        public Provider(SpriteSet spritesIn)
        {
            this.sprites = spritesIn;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel levelIn, double xIn, double yIn, double zIn, double xSpeedIn, double ySpeedIn, double zSpeedIn)
        {
            return new HugeExplosionParticle(levelIn, xIn, yIn, zIn, xSpeedIn, this.sprites);
        }
    }
}
