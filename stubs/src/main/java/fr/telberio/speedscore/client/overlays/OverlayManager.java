// Replacement for speedscore's OverlayManager, written from the mod's calls: the shared list of HUD widgets, drawn stacked down the left side.
package fr.telberio.speedscore.client.overlays;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/**
 * HUD widgets.
 */
public class OverlayManager
{
    /** The shared manager. */
    public static final OverlayManager OVERLAY_MANAGER = new OverlayManager();
    private static final int MARGIN = 4;
    private final List<AbstractOverlayWidget> widgets = new ArrayList<>();

    /** Adds a widget at the bottom of the stack. */
    public void addWidget(AbstractOverlayWidget widgetIn)
    {
        this.widgets.add(widgetIn);
    }

    /** The widgets, in order. */
    public List<AbstractOverlayWidget> getWidgets()
    {
        return Collections.unmodifiableList(this.widgets);
    }

    /** Draws the widgets that can render, one below the other. */
    public void render(GuiGraphics guiGraphicsIn)
    {
        int y = MARGIN;
        for (AbstractOverlayWidget widget : this.widgets)
        {
            if (widget.canRender())
            {
                widget.render(guiGraphicsIn, MARGIN, y);
                y += widget.getHeight() + MARGIN;
            }
        }
    }
}
