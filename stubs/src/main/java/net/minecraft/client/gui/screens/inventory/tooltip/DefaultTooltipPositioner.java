// Stand-in for Minecraft's DefaultTooltipPositioner: puts a tooltip right of and above the mouse, kept on screen.
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2i;
import org.joml.Vector2ic;

/**
 * Default tooltip placement.
 */
public class DefaultTooltipPositioner implements ClientTooltipPositioner
{
    /** INSTANCE */
    public static final ClientTooltipPositioner f_262752_ = new DefaultTooltipPositioner();

    private DefaultTooltipPositioner()
    {
    }

    @Override
    public Vector2ic m_262814_(int screenWidthIn, int screenHeightIn, int xMouseIn, int yMouseIn, int tooltipWidthIn, int tooltipHeightIn)
    {
        int x = xMouseIn + 12;
        int y = yMouseIn - 12;
        if (x + tooltipWidthIn > screenWidthIn)
        {
            x = Math.max(xMouseIn - 24 - tooltipWidthIn, 4);
        }
        if (y + tooltipHeightIn + 3 > screenHeightIn)
        {
            y = screenHeightIn - tooltipHeightIn - 3;
        }
        return new Vector2i(x, y);
    }
}
