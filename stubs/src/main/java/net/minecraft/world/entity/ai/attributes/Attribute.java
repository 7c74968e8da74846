// Stand-in for Minecraft's Attribute: a named numeric stat with a default value.
package net.minecraft.world.entity.ai.attributes;

/**
 * A stat of living entities (max health, attack damage, ...); each entity holds an
 * {@link AttributeInstance} of it.
 */
public class Attribute
{
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionIdIn, double defaultValueIn)
    {
        this.descriptionId = descriptionIdIn;
        this.defaultValue = defaultValueIn;
    }

    /** getDefaultValue */
    public double m_22082_()
    {
        return this.defaultValue;
    }

    /** sanitizeValue: no bounds on a plain attribute. */
    public double m_6740_(double valueIn)
    {
        return valueIn;
    }

    @Override
    public String toString()
    {
        return this.descriptionId;
    }
}
