// Stand-in for Forge's ForgeRegistry: an in-memory registry (insertion ordered map name <-> value).
package net.minecraftforge.registries;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V>
{
    private final ResourceLocation name;
    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    /**
     * @param defaultKeyIn name of the value returned for unknown names (null for none)
     */
    public ForgeRegistry(ResourceLocation nameIn, ResourceLocation defaultKeyIn)
    {
        this.name = nameIn;
        this.key = ResourceKey.m_135788_(nameIn);
        this.defaultKey = defaultKeyIn;
    }

    @Override
    public ResourceLocation getRegistryName()
    {
        return this.name;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey()
    {
        return this.key;
    }

    /**
     * @throws IllegalStateException when the name or the value is already registered
     */
    @Override
    public synchronized void register(ResourceLocation keyIn, V valueIn)
    {
        // Nothing here checks whether the registry is locked, so values can be added at any time,
        // unlike Forge, whose registry throws IllegalStateException for values added after it is
        // locked.
        if (keyIn == null || valueIn == null)
        {
            throw new IllegalArgumentException("Null key or value registered in " + this.name + ": " + keyIn);
        }
        if (this.byName.containsKey(keyIn))
        {
            throw new IllegalStateException("Duplicate registration in " + this.name + ": " + keyIn);
        }
        if (this.byValue.containsKey(valueIn))
        {
            throw new IllegalStateException("Value already registered in " + this.name + " as " + this.byValue.get(valueIn) + ": " + keyIn);
        }
        this.byName.put(keyIn, valueIn);
        this.byValue.put(valueIn, keyIn);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation keyIn)
    {
        return this.byName.containsKey(keyIn);
    }

    @Override
    public synchronized boolean containsValue(V valueIn)
    {
        return this.byValue.containsKey(valueIn);
    }

    @Override
    public synchronized V getValue(ResourceLocation keyIn)
    {
        V value = this.byName.get(keyIn);
        if (value == null && this.defaultKey != null)
        {
            value = this.byName.get(this.defaultKey);
        }
        return value;
    }

    @Override
    public synchronized ResourceLocation getKey(V valueIn)
    {
        return this.byValue.get(valueIn);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys()
    {
        return Collections.unmodifiableSet(new LinkedHashSet<>(this.byName.keySet()));
    }

    @Override
    public synchronized Collection<V> getValues()
    {
        return Collections.unmodifiableList(new ArrayList<>(this.byName.values()));
    }

    @Override
    public synchronized Set<Map.Entry<ResourceKey<V>, V>> getEntries()
    {
        Set<Map.Entry<ResourceKey<V>, V>> entries = new LinkedHashSet<>();
        for (Map.Entry<ResourceLocation, V> entry : this.byName.entrySet())
        {
            entries.add(new AbstractMap.SimpleImmutableEntry<>(ResourceKey.m_135785_(this.key, entry.getKey()), entry.getValue()));
        }
        return Collections.unmodifiableSet(entries);
    }

    @Override
    public Iterator<V> iterator()
    {
        return this.getValues().iterator();
    }

    @Override
    public String toString()
    {
        return "ForgeRegistry[" + this.name + "]";
    }
}
