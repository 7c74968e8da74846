// Stand-in for Minecraft's TagKey: an interned (registry key, location) pair naming a tag of a registry.
package net.minecraft.tags;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T>
{
    private static final Map<TagKey<?>, TagKey<?>> VALUES = new ConcurrentHashMap<>();

    private final ResourceKey<?> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<?> registryIn, ResourceLocation locationIn)
    {
        this.registry = registryIn;
        this.location = locationIn;
    }

    /** create: the tag key of the given registry and location. */
    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<?> registryIn, ResourceLocation locationIn)
    {
        TagKey<T> key = new TagKey<>(registryIn, locationIn);
        return (TagKey<T>) VALUES.computeIfAbsent(key, k -> k);
    }

    /** registry: the key of the registry the tag belongs to. */
    public ResourceKey<?> f_203867_()
    {
        return this.registry;
    }

    /** location: the tag's id (the data file data/ns/tags/registry/path.json). */
    public ResourceLocation f_203868_()
    {
        return this.location;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        if (this == otherIn)
        {
            return true;
        }
        if (!(otherIn instanceof TagKey))
        {
            return false;
        }
        TagKey<?> other = (TagKey<?>) otherIn;
        return this.registry.m_135782_().equals(other.registry.m_135782_()) && this.location.equals(other.location);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.registry.m_135782_(), this.location);
    }

    @Override
    public String toString()
    {
        return "TagKey[" + this.registry.m_135782_() + " / " + this.location + "]";
    }
}
