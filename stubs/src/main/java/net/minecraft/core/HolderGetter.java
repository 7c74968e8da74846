// Stand-in for Minecraft's HolderGetter: looks registry values up (here by id).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface HolderGetter<T>
{
    /** The value registered under the id, if any (stand-in of Minecraft's get(ResourceKey)). */
    Optional<T> lookup(ResourceLocation idIn);
}
