// Stand-in for Minecraft's TextureAtlasSprite: a sprite known by name (no pixels).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * An atlas sprite.
 */
public class TextureAtlasSprite
{
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation nameIn)
    {
        this.name = nameIn;
    }

    /** contents().name() */
    public ResourceLocation getName()
    {
        return this.name;
    }
}
