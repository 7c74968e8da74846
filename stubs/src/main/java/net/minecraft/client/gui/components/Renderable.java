// Stand-in for Minecraft's Renderable: something drawn each frame (drawing is a no-op here).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A drawable GUI element.
 */
public interface Renderable
{
    /** render */
    void m_88315_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn);
}
