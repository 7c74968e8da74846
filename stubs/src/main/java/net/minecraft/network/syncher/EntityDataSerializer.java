// Stand-in for Minecraft's EntityDataSerializer: the value type of a synched entity data slot (how a value is copied).
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

public class EntityDataSerializer<T>
{
    private final String name;
    private final UnaryOperator<T> copier;

    EntityDataSerializer(String nameIn, UnaryOperator<T> copierIn)
    {
        this.name = nameIn;
        this.copier = copierIn;
    }

    /** copy: the value as stored in a slot (immutable values are kept as they are). */
    public T m_7020_(T valueIn)
    {
        return this.copier.apply(valueIn);
    }

    @Override
    public String toString()
    {
        return "EntityDataSerializer[" + this.name + "]";
    }
}
