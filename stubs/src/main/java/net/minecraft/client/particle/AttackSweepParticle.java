// Stand-in for Minecraft's AttackSweepParticle: the short sweep-attack particle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Sweep attack particle.
 */
public class AttackSweepParticle extends TextureSheetParticle
{
    private final SpriteSet sprites;

    AttackSweepParticle(ClientLevel levelIn, double xIn, double yIn, double zIn, double quadSizeMultiplierIn, SpriteSet spritesIn)
    {
        super(levelIn, xIn, yIn, zIn, 0.0D, 0.0D, 0.0D);
        this.sprites = spritesIn;
        this.f_107225_ = 4;
        // Minecraft also gives this particle a random grey tint and full-bright light, but here
        // colour and light stay at the base particle's defaults.
        this.f_107663_ = 1.0F - (float) quadSizeMultiplierIn * 0.5F;
        this.m_108335_(spritesIn);
    }

    @Override
    public void m_5989_()
    {
        if (this.f_107224_++ >= this.f_107225_)
        {
            this.m_107274_();
        }
        else
        {
            this.m_108335_(this.sprites);
        }
    }

    @Override
    public ParticleRenderType m_7556_()
    {
        return ParticleRenderType.f_107432_;
    }

    /** Provider of sweep particles. */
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
            return new AttackSweepParticle(levelIn, xIn, yIn, zIn, xSpeedIn, this.sprites);
        }
    }
}
