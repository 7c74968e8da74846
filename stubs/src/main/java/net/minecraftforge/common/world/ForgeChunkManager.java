// Stand-in for Forge's ForgeChunkManager: keeps the chunk-loading tickets mods add (by mod id and owner entity); no chunk is really loaded.
package net.minecraftforge.common.world;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ForgeChunkManager
{
    /** One ticket: who forces which chunk. */
    private record Ticket(String modId, UUID owner, int chunkX, int chunkZ, boolean ticking)
    {
    }

    private static final Map<ServerLevel, Set<Ticket>> TICKETS = new HashMap<>();

    private ForgeChunkManager()
    {
    }

    /**
     * Adds ({@code addIn} true) or removes a ticket of the mod and entity on the chunk.
     *
     * @return true when the tickets changed
     */
    public static synchronized boolean forceChunk(ServerLevel levelIn, String modIdIn, Entity ownerIn, int chunkXIn, int chunkZIn,
            boolean addIn, boolean tickingIn)
    {
        Ticket ticket = new Ticket(modIdIn, ownerIn.m_20148_(), chunkXIn, chunkZIn, tickingIn);
        Set<Ticket> tickets = TICKETS.computeIfAbsent(levelIn, l -> new HashSet<>());
        if (addIn)
        {
            return tickets.add(ticket);
        }
        return tickets.remove(ticket) | tickets.remove(new Ticket(modIdIn, ownerIn.m_20148_(), chunkXIn, chunkZIn, !tickingIn));
    }

    /**
     * Host side: whether any ticket forces the chunk.
     */
    public static synchronized boolean isChunkForced(ServerLevel levelIn, int chunkXIn, int chunkZIn)
    {
        for (Ticket ticket : TICKETS.getOrDefault(levelIn, Collections.emptySet()))
        {
            if (ticket.chunkX() == chunkXIn && ticket.chunkZ() == chunkZIn)
            {
                return true;
            }
        }
        return false;
    }
}
