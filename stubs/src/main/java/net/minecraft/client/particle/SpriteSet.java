// Stand-in for Minecraft's SpriteSet: the sprites of a particle type.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/**
 * Particle sprites.
 */
public interface SpriteSet
{
    /** get(age, lifetime) */
    TextureAtlasSprite m_5819_(int ageIn, int lifetimeIn);

    /** get(random) */
    TextureAtlasSprite m_213979_(RandomSource randomIn);
}
