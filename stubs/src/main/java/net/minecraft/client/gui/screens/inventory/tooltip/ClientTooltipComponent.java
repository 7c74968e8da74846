// Stand-in for Minecraft's ClientTooltipComponent: one measured tooltip element.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;

/**
 * A tooltip element with its size.
 */
public interface ClientTooltipComponent
{
    /** getHeight */
    int m_142103_();

    /** getWidth */
    int m_142069_(Font fontIn);
}
