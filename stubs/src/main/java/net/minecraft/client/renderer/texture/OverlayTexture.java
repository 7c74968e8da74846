// Stand-in for Minecraft's OverlayTexture: the packed overlay constant.
package net.minecraft.client.renderer.texture;

/**
 * Overlay coordinates.
 */
public class OverlayTexture
{
    /** NO_OVERLAY: u 0, v 10 packed as u | v << 16. */
    public static final int f_118083_ = 10 << 16;
}
