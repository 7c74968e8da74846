// Stand-in for Minecraft's DynamicTexture: a texture holding a NativeImage; upload is a no-op that counts.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/**
 * A texture built from an image the mod edits.
 */
public class DynamicTexture extends AbstractTexture
{
    private NativeImage pixels;

    public DynamicTexture(NativeImage pixelsIn)
    {
        this.pixels = pixelsIn;
    }

    /** upload: nothing to send, the image is the texture. */
    public void m_117985_()
    {
    }

    /** getPixels */
    public NativeImage m_117991_()
    {
        return this.pixels;
    }

    @Override
    public void close()
    {
        if (this.pixels != null)
        {
            this.pixels.close();
            this.pixels = null;
        }
    }
}
