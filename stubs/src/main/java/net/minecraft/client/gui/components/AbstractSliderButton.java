// Stand-in for Minecraft's AbstractSliderButton: a slider holding a 0..1 value.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A slider.
 */
public abstract class AbstractSliderButton extends AbstractWidget
{
    /** value, 0..1 */
    protected double f_93577_;

    public AbstractSliderButton(int xIn, int yIn, int widthIn, int heightIn, Component messageIn, double valueIn)
    {
        super(xIn, yIn, widthIn, heightIn, messageIn);
        this.f_93577_ = valueIn;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    /**
     * Draws nothing in this stub; Minecraft draws the slider's track, handle and message.
     */
    @Override
    protected void m_87963_(GuiGraphics guiGraphicsIn, int xMouseIn, int yMouseIn, float partialTickIn)
    {
    }
}
