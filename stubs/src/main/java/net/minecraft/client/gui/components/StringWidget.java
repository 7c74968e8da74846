// Stand-in for Minecraft's StringWidget: a text label with an alignment.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A text label.
 */
public class StringWidget extends AbstractWidget
{
    private final Font font;
    private float alignX = 0.5F;

    public StringWidget(int xIn, int yIn, int widthIn, int heightIn, Component messageIn, Font fontIn)
    {
        super(xIn, yIn, widthIn, heightIn, messageIn);
        this.font = fontIn;
        this.f_93623_ = false;
    }

    /** alignLeft */
    public StringWidget m_267729_()
    {
        this.alignX = 0.0F;
        return this;
    }

    /**
     * Draws nothing in this stub; Minecraft draws the message placed across the width by alignX.
     */
    @Override
    protected void m_87963_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
    }
}
