package fr.telberio.devilfruits.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * The shockwave shown at ground level (GROUND_SHOCKWAVE, spawned by BoundmanFlight, Pistol and
 * Axe). It behaves like HugeParticle, size multiplier and lifetime coming from the spawn call; its
 * own type gives it its own sprites.
 */
public class GroundHugeParticle extends HugeParticle
{
	protected GroundHugeParticle(ClientLevel levelIn, double xIn, double yIn, double zIn, double quadSizeMultiplierIn, int defaultLifeTimeIn, SpriteSet spritesIn)
	{
		super(levelIn, xIn, yIn, zIn, quadSizeMultiplierIn, defaultLifeTimeIn, spritesIn);
	}

	public static class Provider implements ParticleProvider<SimpleParticleType>
	{
		private final SpriteSet sprites;

		public Provider(SpriteSet spritesIn)
		{
			this.sprites = spritesIn;
		}

		/**
		 * Same arguments as HugeParticle.Provider: the x speed is the size multiplier and the y
		 * speed the lifetime (cast to int). The z speed is unused.
		 */
		@Override
		public Particle m_6966_(SimpleParticleType pType, ClientLevel levelIn, double xIn, double yIn, double zIn, double xSpeeds, double pYSpeed, double pZSpeed)
		{
			return new GroundHugeParticle(levelIn, xIn, yIn, zIn, xSpeeds, (int) pYSpeed, this.sprites);
		}
	}
}
