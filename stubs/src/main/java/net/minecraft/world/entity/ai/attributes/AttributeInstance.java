// Stand-in for Minecraft's AttributeInstance: an entity's base value of an attribute plus its modifiers, value computed as in Minecraft.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * One attribute of one entity: base value and modifiers by UUID. The value is
 * (base + additions), then each MULTIPLY_BASE adds that sum times its amount, then each
 * MULTIPLY_TOTAL multiplies by (1 + amount); the attribute sanitises the result.
 */
public class AttributeInstance
{
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attributeIn)
    {
        this.attribute = attributeIn;
        this.baseValue = attributeIn.m_22082_();
    }

    /** getBaseValue */
    public double m_22115_()
    {
        return this.baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double valueIn)
    {
        this.baseValue = valueIn;
    }

    /** getModifier(UUID) */
    @Nullable
    public AttributeModifier m_22111_(UUID idIn)
    {
        return this.modifiers.get(idIn);
    }

    /** hasModifier */
    public boolean m_22109_(AttributeModifier modifierIn)
    {
        return this.modifiers.containsKey(modifierIn.m_22209_());
    }

    /** addTransientModifier: throws if a modifier with the same id is already there, as in Minecraft. */
    public void m_22125_(AttributeModifier modifierIn)
    {
        if (this.modifiers.putIfAbsent(modifierIn.m_22209_(), modifierIn) != null)
        {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** addPermanentModifier: no save difference here. */
    public void m_22118_(AttributeModifier modifierIn)
    {
        this.m_22125_(modifierIn);
    }

    /** removeModifier(AttributeModifier) */
    public void m_22130_(AttributeModifier modifierIn)
    {
        this.modifiers.remove(modifierIn.m_22209_());
    }

    /** removeModifier(UUID) */
    public void m_22120_(UUID idIn)
    {
        this.modifiers.remove(idIn);
    }

    /** getValue */
    public double m_22135_()
    {
        double base = this.baseValue;
        for (AttributeModifier modifier : this.modifiers.values())
        {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION)
            {
                base += modifier.m_22218_();
            }
        }
        double total = base;
        for (AttributeModifier modifier : this.modifiers.values())
        {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE)
            {
                total += base * modifier.m_22218_();
            }
        }
        for (AttributeModifier modifier : this.modifiers.values())
        {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL)
            {
                total *= 1.0D + modifier.m_22218_();
            }
        }
        return this.attribute.m_6740_(total);
    }
}
