// Stand-in for Minecraft's LootDataManager: the ids of the loot data known to the server, and the loot tables by id.
package net.minecraft.world.level.storage.loot;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps, per loot data type, the ids known to the server.
 */
public class LootDataManager
{
    private final Map<LootDataType, Set<ResourceLocation>> keys = new HashMap<>();

    /** getLootTable: the table of that id (the host knows every id; their contents are empty). */
    public LootTable m_278676_(ResourceLocation idIn)
    {
        this.m_278706_(LootDataType.f_278413_).add(idIn);
        return new LootTable(idIn);
    }

    /** getKeys */
    public Collection<ResourceLocation> m_278706_(LootDataType typeIn)
    {
        return this.keys.computeIfAbsent(typeIn, (type) -> new HashSet<>());
    }
}
