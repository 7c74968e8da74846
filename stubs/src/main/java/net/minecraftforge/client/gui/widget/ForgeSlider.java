// Stand-in for Forge's ForgeSlider: a slider between a min and max with a step, keeping its value.
package net.minecraftforge.client.gui.widget;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * A numeric slider.
 */
public class ForgeSlider extends AbstractSliderButton
{
    protected final Component prefix;
    protected final Component suffix;
    protected final double minValue;
    protected final double maxValue;
    protected final double stepSize;
    protected final boolean drawString;

    public ForgeSlider(int xIn, int yIn, int widthIn, int heightIn, Component prefixIn, Component suffixIn, double minValueIn, double maxValueIn, double currentValueIn, double stepSizeIn, int precisionIn, boolean drawStringIn)
    {
        super(xIn, yIn, widthIn, heightIn, Component.m_237119_(), 0.0D);
        this.prefix = prefixIn;
        this.suffix = suffixIn;
        this.minValue = minValueIn;
        this.maxValue = maxValueIn;
        this.stepSize = Math.abs(stepSizeIn);
        this.drawString = drawStringIn;
        this.setValue(currentValueIn);
    }

    public ForgeSlider(int xIn, int yIn, int widthIn, int heightIn, Component prefixIn, Component suffixIn, double minValueIn, double maxValueIn, double currentValueIn, boolean drawStringIn)
    {
        this(xIn, yIn, widthIn, heightIn, prefixIn, suffixIn, minValueIn, maxValueIn, currentValueIn, 1.0D, 0, drawStringIn);
    }

    /** The value in min..max. */
    public double getValue()
    {
        return this.f_93577_ * (this.maxValue - this.minValue) + this.minValue;
    }

    /** The value rounded to an int. */
    public int getValueInt()
    {
        return (int) Math.round(this.getValue());
    }

    /** Sets the value, snapped to the step and clamped to min..max. */
    public void setValue(double valueIn)
    {
        double snapped = this.stepSize > 0.0D ? this.minValue + Math.round((valueIn - this.minValue) / this.stepSize) * this.stepSize : valueIn;
        double clamped = Math.max(this.minValue, Math.min(this.maxValue, snapped));
        this.f_93577_ = this.maxValue == this.minValue ? 0.0D : (clamped - this.minValue) / (this.maxValue - this.minValue);
        this.m_5697_();
        this.m_5695_();
    }

    /** Sets the value in min..max (the mod calls the slider's SRG setValue with a raw value). */
    public void m_93611_(double valueIn)
    {
        this.setValue(valueIn);
    }

    @Override
    protected void m_5695_()
    {
    }

    @Override
    protected void m_5697_()
    {
    }
}
