// Stand-in for Minecraft's Registry: a view of a game registry (backed by the matching Forge registry).
package net.minecraft.core;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class Registry<T>
{
    private final Function<ResourceLocation, T> getter;

    /** @param getterIn the value registered under an id, or null */
    public Registry(Function<ResourceLocation, T> getterIn)
    {
        this.getter = getterIn;
    }

    /** asLookup */
    public HolderGetter<T> m_255303_()
    {
        return (idIn) -> Optional.ofNullable(this.getter.apply(idIn));
    }
}
