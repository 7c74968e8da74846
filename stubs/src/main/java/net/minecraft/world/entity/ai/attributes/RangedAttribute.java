// Stand-in for Minecraft's RangedAttribute: an attribute whose value is kept between a minimum and a maximum.
package net.minecraft.world.entity.ai.attributes;

/** Attribute clamped to [min, max]. */
public class RangedAttribute extends Attribute
{
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionIdIn, double defaultValueIn, double minValueIn, double maxValueIn)
    {
        super(descriptionIdIn, defaultValueIn);
        this.minValue = minValueIn;
        this.maxValue = maxValueIn;
    }

    @Override
    public double m_6740_(double valueIn)
    {
        return Double.isNaN(valueIn) ? this.minValue : Math.max(this.minValue, Math.min(this.maxValue, valueIn));
    }
}
