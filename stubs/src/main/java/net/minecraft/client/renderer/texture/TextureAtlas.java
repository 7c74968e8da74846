// Stand-in for Minecraft's TextureAtlas: the atlas location constant the mod names.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * Atlas locations.
 */
public class TextureAtlas
{
    /** The atlas the mod falls back to (its comment calls it the block atlas). */
    public static final ResourceLocation f_118260_ = new ResourceLocation("textures/atlas/blocks.png");
}
