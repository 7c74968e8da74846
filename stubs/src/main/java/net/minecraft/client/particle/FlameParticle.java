// Stand-in for Minecraft's FlameParticle: a slowly rising flame particle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Flame particle.
 */
public class FlameParticle extends TextureSheetParticle
{
    FlameParticle(ClientLevel levelIn, double xIn, double yIn, double zIn, double xSpeedIn, double ySpeedIn, double zSpeedIn)
    {
        super(levelIn, xIn, yIn, zIn, xSpeedIn, ySpeedIn, zSpeedIn);
        this.f_107215_ = this.f_107215_ * 0.01D + xSpeedIn;
        this.f_107216_ = this.f_107216_ * 0.01D + ySpeedIn;
        this.f_107217_ = this.f_107217_ * 0.01D + zSpeedIn;
        this.f_107225_ = (int) (8.0D / (Math.random() * 0.8D + 0.2D)) + 4;
    }

    /**
     * Minecraft's flame also shrinks and gets brighter light as it ages, but neither behaviour is
     * overridden here.
     */
    @Override
    public ParticleRenderType m_7556_()
    {
        return ParticleRenderType.f_107430_;
    }

    /** Provider of flame particles. */
    public static class Provider implements ParticleProvider<SimpleParticleType>
    {
        private final SpriteSet sprite;

        public Provider(SpriteSet spritesIn)
        {
            this.sprite = spritesIn;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel levelIn, double xIn, double yIn, double zIn, double xSpeedIn, double ySpeedIn, double zSpeedIn)
        {
            FlameParticle particle = new FlameParticle(levelIn, xIn, yIn, zIn, xSpeedIn, ySpeedIn, zSpeedIn);
            particle.m_108339_(this.sprite);
            return particle;
        }
    }
}
