// Stand-in for Forge's RenderGuiOverlayEvent: posted around each HUD overlay (Pre cancels it).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * HUD overlay rendering.
 */
public abstract class RenderGuiOverlayEvent extends Event
{
    private final Window window;
    private final GuiGraphics guiGraphics;
    private final float partialTick;
    private final NamedGuiOverlay overlay;

    protected RenderGuiOverlayEvent(Window windowIn, GuiGraphics guiGraphicsIn, float partialTickIn, NamedGuiOverlay overlayIn)
    {
        this.window = windowIn;
        this.guiGraphics = guiGraphicsIn;
        this.partialTick = partialTickIn;
        this.overlay = overlayIn;
    }

    public Window getWindow()
    {
        return this.window;
    }

    public GuiGraphics getGuiGraphics()
    {
        return this.guiGraphics;
    }

    public float getPartialTick()
    {
        return this.partialTick;
    }

    public NamedGuiOverlay getOverlay()
    {
        return this.overlay;
    }

    /** Before the overlay is drawn; cancelling skips it. */
    @Cancelable
    public static class Pre extends RenderGuiOverlayEvent
    {
        public Pre(Window windowIn, GuiGraphics guiGraphicsIn, float partialTickIn, NamedGuiOverlay overlayIn)
        {
            super(windowIn, guiGraphicsIn, partialTickIn, overlayIn);
        }
    }

    /** After the overlay is drawn. */
    public static class Post extends RenderGuiOverlayEvent
    {
        public Post(Window windowIn, GuiGraphics guiGraphicsIn, float partialTickIn, NamedGuiOverlay overlayIn)
        {
            super(windowIn, guiGraphicsIn, partialTickIn, overlayIn);
        }
    }
}
