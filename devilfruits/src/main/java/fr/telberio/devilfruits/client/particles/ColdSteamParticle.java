/*
 * Client-side particle that draws a textured quad from a sprite set and re-picks its sprite on
 * each tick while f_107224_ is below f_107225_. Its Provider builds each instance with life time
 * 100 and a size of plus or minus 0.8, then calls m_107271_ with 1 on it.
 */
package fr.telberio.devilfruits.client.particles;

import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class ColdSteamParticle extends TextureSheetParticle 
{
	private final SpriteSet sprites;

	protected ColdSteamParticle(ClientLevel levelIn, double xPosIn, double yPosIn, double zPosIn, double xSpeedIn, double ySpeedIn, double zSpeedIn, SpriteSet spriteSetIn, int defaultLifeTimeIn, float quadSizeIn) 
	{
		super(levelIn, xPosIn, yPosIn, zPosIn, xSpeedIn, ySpeedIn, zSpeedIn);
		// This is the life time argument plus f_107223_.m_188503_(4). With the Provider's 100 and
		// a roll of 3, it comes to 103.
		this.f_107225_ = defaultLifeTimeIn + this.f_107223_.m_188503_(4);
		// All three of f_107227_, f_107228_ and f_107229_ are fixed at 1 for every instance.
		this.f_107227_ = this.f_107228_ = this.f_107229_ = 1.0F;
		this.f_107663_ = quadSizeIn;
		this.sprites = spriteSetIn;
		this.m_108339_(spriteSetIn);
		// The speeds are written after the superclass constructor has run, so these fields hold
		// exactly the speeds that were passed in.
		this.f_107215_ = xSpeedIn;
		this.f_107216_ = ySpeedIn;
		this.f_107217_ = zSpeedIn;
	}
	
	@Override
	public void m_5989_() 
	{
		super.m_5989_();
		
		// The superclass tick runs first, and the sprite is chosen again from sprites only while
		// f_107224_ is still below f_107225_.
		if(this.f_107224_ < f_107225_)
			this.m_108339_(this.sprites);
	}

	public ParticleRenderType m_7556_() 
	{
		return ParticleRenderType.f_107431_;
	}

	public static class Provider implements ParticleProvider<SimpleParticleType>
	{
		private final SpriteSet sprites;

		public Provider(SpriteSet spritesIn) 
		{
			this.sprites = spritesIn;
		}

		@Override
		public Particle m_6966_(SimpleParticleType particleTypIn, ClientLevel levelIn, double xPosIn, double yPosIn, double zPosIn, double xSpeedIn, double ySpeedIn, double zSpeedIn) 
		{
			int defaultLifeTime = 100;
			// A random sign on the size mirrors the sprite half of the time
			float quadSize = 0.8F * (MathHelper.randomInt(0, 1) == 0 ? 1 : -1);
			ColdSteamParticle particle = new ColdSteamParticle(levelIn, xPosIn, yPosIn, zPosIn, xSpeedIn, ySpeedIn, zSpeedIn, this.sprites, defaultLifeTime, quadSize);
			particle.m_107271_(1f);
			return particle;
		}
	}
}
