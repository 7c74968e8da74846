// Stand-in for Minecraft's AttributeModifier: an id'd amount added to or multiplying an attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** A change to an attribute value, identified by its UUID. */
public class AttributeModifier
{
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID idIn, String nameIn, double amountIn, Operation operationIn)
    {
        this.id = idIn;
        this.name = nameIn;
        this.amount = amountIn;
        this.operation = operationIn;
    }

    public AttributeModifier(String nameIn, double amountIn, Operation operationIn)
    {
        this(UUID.randomUUID(), nameIn, amountIn, operationIn);
    }

    /** getId */
    public UUID m_22209_()
    {
        return this.id;
    }

    /** getAmount */
    public double m_22218_()
    {
        return this.amount;
    }

    /** getOperation */
    public Operation m_22217_()
    {
        return this.operation;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return otherIn instanceof AttributeModifier modifier && modifier.id.equals(this.id);
    }

    @Override
    public int hashCode()
    {
        return this.id.hashCode();
    }

    @Override
    public String toString()
    {
        return "AttributeModifier{amount=" + this.amount + ", operation=" + this.operation + ", name='" + this.name + "', id=" + this.id + "}";
    }

    /** How the amount applies: added, times the base, or times the total. */
    public enum Operation
    {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL
    }
}
