// Stand-in for Minecraft's AbstractTexture: base of textures kept by the texture manager.
package net.minecraft.client.renderer.texture;

/**
 * A texture (no GPU side).
 */
public abstract class AbstractTexture implements AutoCloseable
{
    @Override
    public void close()
    {
    }
}
