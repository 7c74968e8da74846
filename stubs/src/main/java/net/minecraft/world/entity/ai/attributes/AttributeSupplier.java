// Stand-in for Minecraft's AttributeSupplier: the base attribute values a kind of living entity starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

/** Base values of the attributes an entity type has. */
public class AttributeSupplier
{
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValuesIn)
    {
        this.baseValues = Map.copyOf(baseValuesIn);
    }

    /** getBaseValue */
    public double m_22245_(Attribute attributeIn)
    {
        Double value = this.baseValues.get(attributeIn);
        return value != null ? value : attributeIn.m_22082_();
    }

    /** Collects base values, then builds the supplier. */
    public static class Builder
    {
        private final Map<Attribute, Double> baseValues = new HashMap<>();

        /** add(Attribute): with its default value. */
        public Builder m_22266_(Attribute attributeIn)
        {
            return this.m_22268_(attributeIn, attributeIn.m_22082_());
        }

        /** add(Attribute, base value) */
        public Builder m_22268_(Attribute attributeIn, double valueIn)
        {
            this.baseValues.put(attributeIn, valueIn);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_()
        {
            return new AttributeSupplier(this.baseValues);
        }
    }
}
