// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The saved data of a level by name. Values live in
 * memory; {@link #saveAll} gives the tags a save would write, and data given as a tag (as if read from
 * disk) is loaded on first access through the caller's loader.
 */
public class DimensionDataStorage
{
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();

    /** computeIfAbsent: the data of that name, loaded from its stored tag, else made fresh. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loaderIn, Supplier<T> factoryIn, String nameIn)
    {
        T data = this.m_164858_(loaderIn, nameIn);
        if (data == null)
        {
            data = factoryIn.get();
            this.m_164855_(nameIn, data);
        }
        return data;
    }

    /** get: the data of that name, loaded from its stored tag if not in memory yet; null if none. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> loaderIn, String nameIn)
    {
        SavedData data = this.cache.get(nameIn);
        if (data == null && this.stored.containsKey(nameIn))
        {
            data = loaderIn.apply(this.stored.get(nameIn).m_128469_("data"));
            if (data != null)
            {
                this.cache.put(nameIn, data);
            }
        }
        return (T) data;
    }

    /** set */
    public void m_164855_(String nameIn, SavedData dataIn)
    {
        this.cache.put(nameIn, dataIn);
    }

    /** Gives data of that name as a saved tag ({@code {data: {...}}}), as if read from the world folder. */
    public void putStored(String nameIn, CompoundTag fileTagIn)
    {
        this.stored.put(nameIn, fileTagIn);
        this.cache.remove(nameIn);
    }

    /** save: writes every dirty data to its tag ({@code {data: {...}}}) and clears its dirty flag. */
    public Map<String, CompoundTag> saveAll()
    {
        for (Map.Entry<String, SavedData> entry : this.cache.entrySet())
        {
            if (entry.getValue().m_77764_())
            {
                CompoundTag fileTag = new CompoundTag();
                fileTag.m_128365_("data", entry.getValue().m_7176_(new CompoundTag()));
                this.stored.put(entry.getKey(), fileTag);
                entry.getValue().m_77760_(false);
            }
        }
        return this.stored;
    }
}
