// Stand-in for Minecraft's Font: measures text with a fixed advance; drawing is a no-op.
package net.minecraft.client.gui;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

/**
 * A monospace font metric (6 pixels per character, 9 per line).
 */
public class Font
{

    /** width(String) */
    public int m_92895_(String textIn)
    {
        return textIn == null ? 0 : textIn.length() * 6;
    }

    /** width(Component) */
    public int m_92852_(Component textIn)
    {
        return textIn == null ? 0 : this.m_92895_(textIn.getString());
    }

    /** drawInBatch: returns the x after the text. */
    public int m_272077_(Component textIn, float xIn, float yIn, int colorIn, boolean dropShadowIn, Matrix4f matrixIn, MultiBufferSource bufferIn, DisplayMode displayModeIn, int backgroundColorIn, int packedLightIn)
    {
        return (int) xIn + this.m_92852_(textIn);
    }

    /** How text is drawn against depth. */
    public enum DisplayMode
    {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}
