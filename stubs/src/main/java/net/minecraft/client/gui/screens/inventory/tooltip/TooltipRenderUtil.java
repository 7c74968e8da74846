// Stand-in for Minecraft's TooltipRenderUtil (Forge signature): tooltip background drawing, a no-op.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Tooltip background (no drawing).
 */
public class TooltipRenderUtil
{
    /** Forge renderTooltipBackground (no-op) */
    public static void renderTooltipBackground(GuiGraphics guiGraphicsIn, int xIn, int yIn, int widthIn, int heightIn, int zIn, int backgroundTopIn, int backgroundBottomIn, int borderTopIn, int borderBottomIn)
    {
    }
}
