// Stand-in for Minecraft's Gui (HUD): keeps the overlay message the mod sets.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * The in-game HUD.
 */
public class Gui
{
    private Component overlayMessage;
    private boolean animateOverlayMessageColor;

    /** setOverlayMessage */
    public void m_93063_(Component messageIn, boolean animateColorIn)
    {
        this.overlayMessage = messageIn;
        this.animateOverlayMessageColor = animateColorIn;
    }

    /** The overlay (action bar) message last set. */
    public Component getOverlayMessage()
    {
        return this.overlayMessage;
    }
}
