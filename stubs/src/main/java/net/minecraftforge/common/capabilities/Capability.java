// Stand-in for Forge's Capability: the key of one kind of capability, compared by identity.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public final class Capability<T>
{
    private final String name;

    Capability(String nameIn)
    {
        this.name = nameIn;
    }

    /**
     * Name of the capability's type.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * @return the instance when the asked capability is this one, else an empty optional
     */
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheckIn, LazyOptional<T> instanceIn)
    {
        return this == toCheckIn ? instanceIn.cast() : LazyOptional.empty();
    }

    @Override
    public String toString()
    {
        return "Capability[" + this.name + "]";
    }
}
