// Stand-in for Forge's RegistryManager: finds the registry of a registry key (a ForgeRegistries one, or one made on first use, e.g. for creative tabs or game events).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public final class RegistryManager
{
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    private RegistryManager()
    {
    }

    /**
     * The registry of a registry key: the ForgeRegistries one with that key, else an empty one
     * created on first use.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> forKey(ResourceKey<? extends Registry<V>> keyIn)
    {
        for (ForgeRegistry<?> registry : ForgeRegistries.all())
        {
            if ((Object) registry.getRegistryKey() == keyIn)
            {
                return (ForgeRegistry<V>) registry;
            }
        }
        return (ForgeRegistry<V>) BY_KEY.computeIfAbsent(keyIn, k -> new ForgeRegistry<>(keyIn.m_135782_(), null));
    }

    /**
     * Registries made for keys outside ForgeRegistries, in first-use order.
     */
    public static synchronized List<ForgeRegistry<?>> getKeyedRegistries()
    {
        return new ArrayList<>(BY_KEY.values());
    }
}
