// Stand-in for Minecraft's ClientTooltipPositioner: places a tooltip on screen.
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2ic;

/**
 * Tooltip placement.
 */
public interface ClientTooltipPositioner
{
    /** positionTooltip */
    Vector2ic m_262814_(int screenWidthIn, int screenHeightIn, int xMouseIn, int yMouseIn, int tooltipWidthIn, int tooltipHeightIn);
}
