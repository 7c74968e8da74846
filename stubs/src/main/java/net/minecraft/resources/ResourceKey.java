// Stand-in for Minecraft's ResourceKey: an interned (registry name, location) pair naming an entry of a registry.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceKey<T>
{
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryNameIn, ResourceLocation locationIn)
    {
        this.registryName = registryNameIn;
        this.location = locationIn;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> intern(ResourceLocation registryNameIn, ResourceLocation locationIn)
    {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryNameIn + " / " + locationIn, name -> new ResourceKey<>(registryNameIn, locationIn));
    }

    /** create: the key of an entry of the registry named by the given registry key. */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registryKeyIn, ResourceLocation locationIn)
    {
        return intern(registryKeyIn.location, locationIn);
    }

    /** createRegistryKey: the key naming a registry itself (for the registry key constants of Registries). */
    public static <T> ResourceKey<T> m_135788_(ResourceLocation registryNameIn)
    {
        return intern(new ResourceLocation("root"), registryNameIn);
    }

    /** location */
    public ResourceLocation m_135782_()
    {
        return this.location;
    }

    @Override
    public String toString()
    {
        return "ResourceKey[" + this.registryName + " / " + this.location + "]";
    }
}
