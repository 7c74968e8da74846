// Stand-in for Minecraft's Tooltip: a widget tooltip's message.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * A tooltip.
 */
public class Tooltip
{
    private final Component message;

    private Tooltip(Component messageIn)
    {
        this.message = messageIn;
    }

    /** create */
    public static Tooltip m_257550_(Component messageIn)
    {
        return new Tooltip(messageIn);
    }

    /** The tooltip text. */
    public Component getMessage()
    {
        return this.message;
    }
}
