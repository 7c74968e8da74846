// Stand-in for Minecraft's TextureSheetParticle: a quad particle with a size and a sprite picked from a sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * A sprite particle.
 */
public abstract class TextureSheetParticle extends Particle
{
    /** quadSize (from SingleQuadParticle) */
    protected float f_107663_ = 0.1F * (this.f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    /** sprite */
    protected TextureAtlasSprite f_108321_;

    protected TextureSheetParticle(ClientLevel levelIn, double xIn, double yIn, double zIn)
    {
        super(levelIn, xIn, yIn, zIn);
    }

    protected TextureSheetParticle(ClientLevel levelIn, double xIn, double yIn, double zIn, double xSpeedIn, double ySpeedIn, double zSpeedIn)
    {
        super(levelIn, xIn, yIn, zIn, xSpeedIn, ySpeedIn, zSpeedIn);
    }

    /** setSprite */
    protected void m_108337_(TextureAtlasSprite spriteIn)
    {
        this.f_108321_ = spriteIn;
    }

    /** pickSprite */
    public void m_108339_(SpriteSet spriteSetIn)
    {
        this.m_108337_(spriteSetIn.m_213979_(this.f_107223_));
    }

    /** setSpriteFromAge */
    public void m_108335_(SpriteSet spriteSetIn)
    {
        if (!this.f_107220_)
        {
            this.m_108337_(spriteSetIn.m_5819_(this.f_107224_, this.f_107225_));
        }
    }
}
