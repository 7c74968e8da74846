/*
 * Explosion-style particle whose f_107225_ comes from a value the caller passes in a speed slot,
 * plus a random term. Its Provider forwards the speed arguments straight into the constructor, and
 * the z coordinate travels as wIn.
 */
package fr.telberio.devilfruits.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.HugeExplosionParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

public class HugeParticle extends HugeExplosionParticle
{
	protected HugeParticle(ClientLevel levelIn, double xIn, double yIn, double wIn, double quadSizeMultiplierIn, int defaultLifeTimeIn, SpriteSet spritesIn) 
	{
		super(levelIn, xIn, yIn, wIn, quadSizeMultiplierIn, spritesIn);
		// This is set after the superclass constructor, so it replaces whatever value that
		// constructor chose.
		this.f_107225_ = defaultLifeTimeIn + this.f_107223_.m_188503_(4);
	}
	
	public static class Provider implements ParticleProvider<SimpleParticleType>
	{
		private final SpriteSet sprites;

		public Provider(SpriteSet spritesIn) 
		{
			this.sprites = spritesIn;
		}

		@Override
		public Particle m_6966_(SimpleParticleType pType, ClientLevel levelIn, double xIn, double yIn, double zIn, double xSpeeds, double pYSpeed, double pZSpeed) 
		{
			// The x speed is the size multiplier and the y speed the lifetime
			return new HugeParticle(levelIn, xIn, yIn, zIn, xSpeeds, (int) pYSpeed, this.sprites);
		}
		
	}
	
}
