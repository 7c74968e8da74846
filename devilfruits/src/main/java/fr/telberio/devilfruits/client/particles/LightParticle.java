/*
 * Bright particle family. Each instance gets one random shade shared by f_107227_, f_107228_ and
 * f_107229_, a fixed packed light value, and a new sprite each tick while f_107224_ is below
 * f_107225_. Four providers differ only in the life time and size they pass in. The blinding-star
 * provider also reads the local client's devil fruit data and lowers m_107271_ to 0.5 for holders
 * of PIKA_PIKA_NO_MI.
 */
package fr.telberio.devilfruits.client.particles;

import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.items.DevilFruit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class LightParticle extends TextureSheetParticle 
{
	private final SpriteSet sprites;

	protected LightParticle(ClientLevel levelIn, double xPosIn, double yPosIn, double zPosIn, double xSpeedIn, double ySpeedIn, double zSpeedIn, SpriteSet spriteSetIn, int defaultLifeTimeIn, float quadSizeIn) 
	{
		super(levelIn, xPosIn, yPosIn, zPosIn, xSpeedIn, ySpeedIn, zSpeedIn);
		// This is the life time argument plus f_107223_.m_188503_(4). For example, the star
		// provider's 3 with a roll of 2 gives 5.
		this.f_107225_ = defaultLifeTimeIn + this.f_107223_.m_188503_(4);
		// One draw feeds all three fields, so they always match. A draw of 0.5 gives 0.5 * 0.6 +
		// 0.4 = 0.7.
		float GBAlpha = this.f_107223_.m_188501_() * 0.6F + 0.4F;
		this.f_107227_ = GBAlpha;
		this.f_107228_ = GBAlpha;
		this.f_107229_ = GBAlpha;
		this.f_107663_ = quadSizeIn;
		this.sprites = spriteSetIn;
		this.m_108339_(spriteSetIn);
		// The speeds are written after super, so the particle keeps exactly the speeds it was
		// given.
		this.f_107215_ = xSpeedIn;
		this.f_107216_ = ySpeedIn;
		this.f_107217_ = zSpeedIn;
	}
	
	// Full block and sky light, so the particle is always fully bright
	@Override
	public int m_6355_(float pPartialTick) {
		// 15 << 20 is 15728640 and 15 << 4 is 240, so OR-ing them gives 15728880 whatever
		// pPartialTick is.
		return 15 << 20 | 15 << 4;
	}
	
	@Override
	public void m_5989_() 
	{
		super.m_5989_();

		// The superclass tick has already run at this point, and the sprite is re-picked from
		// sprites only while f_107224_ < f_107225_.
		if(this.f_107224_ < this.f_107225_)
			this.m_108339_(this.sprites);
	}

	public ParticleRenderType m_7556_() 
	{
		return ParticleRenderType.f_107431_;
	}
	
	/**
	 * Builds the same particle as DefaultLightParticleProvider, with life time 10 and size 0.1.
	 */
	public static class BeamStartingLightParticleProvider implements ParticleProvider<SimpleParticleType>
	{
		private final SpriteSet sprites;
		
		public BeamStartingLightParticleProvider(SpriteSet spritesIn) 
		{
			this.sprites = spritesIn;
		}
		@Override
		public Particle m_6966_(SimpleParticleType particleTypIn, ClientLevel levelIn, double xPosIn,	double yPosIn, double zPosIn, double xSpeedIn, double ySpeedIn, double zSpeedIn)
		{
			int defaultLifeTime = 10;
			float quadSize = 0.1F;
			LightParticle lightParticle = new LightParticle(levelIn, xPosIn, yPosIn, zPosIn, xSpeedIn, ySpeedIn, zSpeedIn, this.sprites, defaultLifeTime, quadSize);
			return lightParticle;
		}
		
	}
	public static class DefaultLightParticleProvider implements ParticleProvider<SimpleParticleType>
	{
		private final SpriteSet sprites;
		
		public DefaultLightParticleProvider(SpriteSet spritesIn) 
		{
			this.sprites = spritesIn;
		}

		@Override
		public Particle m_6966_(SimpleParticleType particleTypIn, ClientLevel levelIn, double xPosIn, double yPosIn, double zPosIn, double xSpeedIn, double ySpeedIn, double zSpeedIn) 
		{
			int defaultLifeTime = 10;
			float quadSize = 0.1F;
			LightParticle lightParticle = new LightParticle(levelIn, xPosIn, yPosIn, zPosIn, xSpeedIn, ySpeedIn, zSpeedIn, this.sprites, defaultLifeTime, quadSize);
			return lightParticle;
		}
	}
	
	/**
	 * Uses life time 5 and size 0.4, four times the size of the default light particle.
	 */
	public static class LightImpactParticleProvider implements ParticleProvider<SimpleParticleType>
	{
		private final SpriteSet sprites;

		public LightImpactParticleProvider(SpriteSet spritesIn) 
		{
			this.sprites = spritesIn;
		}

		@Override
		public Particle m_6966_(SimpleParticleType particleTypIn, ClientLevel levelIn, double xPosIn, double yPosIn, double zPosIn, double xSpeedIn, double ySpeedIn, double zSpeedIn) 
		{
			int defaultLifeTime = 5;
			float quadSize = 0.4F;
			LightParticle lightParticle = new LightParticle(levelIn, xPosIn, yPosIn, zPosIn, xSpeedIn, ySpeedIn, zSpeedIn, this.sprites, defaultLifeTime, quadSize);
			return lightParticle;
		}
	}
	
	/**
	 * This is the largest and shortest-lived light, with size 2 and life time 3. It is the only
	 * provider that also sets m_107271_ from client state.
	 */
	public static class BlindingLightStarParticleProvider implements ParticleProvider<SimpleParticleType>
	{
		private final SpriteSet sprites;

		public BlindingLightStarParticleProvider(SpriteSet spritesIn) 
		{
			this.sprites = spritesIn;
		}

		@Override
		public Particle m_6966_(SimpleParticleType particleTypIn, ClientLevel levelIn, double xPosIn, double yPosIn, double zPosIn, double xSpeedIn, double ySpeedIn, double zSpeedIn) 
		{
			Minecraft minecraft = Minecraft.m_91087_();
			int defaultLifeTime = 3;
			float quadSize = 2F;
			LightParticle lightParticle = new LightParticle(levelIn, xPosIn, yPosIn, zPosIn, xSpeedIn, ySpeedIn, zSpeedIn, this.sprites, defaultLifeTime, quadSize);
		
			// The value stays 1 when f_91074_ is null, when the capability is absent so orElse
			// gives null, or when the fruit is not held.
			float oppacity = 1f;
			
			// Users of the light fruit are less blinded by their own light
			if(minecraft.f_91074_ != null) {
				DevilFruitsDataInterface devilFruitsData = minecraft.f_91074_.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
				if(devilFruitsData != null && devilFruitsData.hasFruit(DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI)) {
					oppacity = 0.5f;
				}
			}
			
			// The value is read once at spawn and is not checked again on later ticks.
			lightParticle.m_107271_(oppacity);
			return lightParticle;
		}
		
	}
}
