// Replacement for speedscore's AbstractOverlayWidget, written from the mod's calls: a HUD widget of a given height, drawn when it can render.
package fr.telberio.speedscore.client.overlays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * A HUD widget stacked by the {@link OverlayManager}.
 */
public abstract class AbstractOverlayWidget
{
    protected final Minecraft minecraft = Minecraft.m_91087_();
    protected final int height;

    protected AbstractOverlayWidget(int heightIn)
    {
        this.height = heightIn;
    }

    /** The height the widget takes in the stack. */
    public int getHeight()
    {
        return this.height;
    }

    /** Whether the widget is drawn now (only in game, with the HUD shown). */
    public boolean canRender()
    {
        return this.minecraft.f_91073_ != null && !this.minecraft.f_91066_.f_92062_;
    }

    /** Draws the widget with its top-left corner at the given position. */
    public abstract void render(GuiGraphics guiGraphicsIn, int xStartPosIn, int yStartPosIn);
}
