// Stand-in for Forge's IForgeRegistry: a registry of values by name.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V>
{
    /**
     * Name of the registry itself, e.g. minecraft:item.
     */
    ResourceLocation getRegistryName();

    /**
     * The registry's key, the same (interned) instance as the matching Registries constant.
     */
    ResourceKey<Registry<V>> getRegistryKey();

    /**
     * Adds a value; the host (vanilla content) and RegisterEvent use it.
     */
    void register(ResourceLocation keyIn, V valueIn);

    boolean containsKey(ResourceLocation keyIn);

    boolean containsValue(V valueIn);

    /**
     * @return the value, else the registry's default value (e.g. air for items), else null
     */
    V getValue(ResourceLocation keyIn);

    /**
     * @return the name of the value, or null when not registered
     */
    ResourceLocation getKey(V valueIn);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();

    /**
     * Key/value pairs in registration order.
     */
    Set<Map.Entry<ResourceKey<V>, V>> getEntries();
}
