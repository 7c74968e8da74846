// Stand-in for Minecraft's ResourceManager: finds the resource pack files by location (hosts implement getResource).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager
{
    /** getResource: the file at the location, if any pack has it. */
    Optional<Resource> m_213713_(ResourceLocation locationIn);

    /** getResourceOrThrow */
    default Resource m_215593_(ResourceLocation locationIn) throws FileNotFoundException
    {
        return this.m_213713_(locationIn).orElseThrow(() -> new FileNotFoundException(locationIn.toString()));
    }

    /** A manager without any pack: nothing is found. */
    enum Empty implements ResourceManager
    {
        INSTANCE;

        @Override
        public Optional<Resource> m_213713_(ResourceLocation locationIn)
        {
            return Optional.empty();
        }
    }
}
