/*
 * Sends one batch of changes to a player's warp waypoint list from client to server: an optional
 * waypoint to add, one to remove, and a pair naming an existing waypoint and its new values. Each
 * part travels as a tag behind three leading presence flags, so decode can tell which tags follow.
 * On the server, handle applies the add, then the remove, then the update to the list held by the
 * player's devil fruits data. It then marks the list dirty and asks for a sync to clients.
 */
package fr.telberio.devilfruits.common.network.client_packets;

import com.mojang.datafixers.util.Pair;

import fr.telberio.devilfruits.common.capabilities.data_holders.WarpWaypoints;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class UpdateWarpWaypointsClientToServerPacket {

    /**
     * Either field may stay null, and a null field is skipped by encode and by handle.
     */
    WarpWaypoints.Waypoint toAdd, toRemove; 
    /**
     * The first waypoint is the one the client last knew and is used to find the stored entry; the
     * second carries the name, position and favorite flag to copy onto it.
     */
    Pair<WarpWaypoints.Waypoint, WarpWaypoints.Waypoint> toUpdateAndUpdated;

    public UpdateWarpWaypointsClientToServerPacket(@Nullable WarpWaypoints.Waypoint toAddIn, @Nullable WarpWaypoints.Waypoint toRemoveIn,
        @Nullable Pair<WarpWaypoints.Waypoint, WarpWaypoints.Waypoint> toUpdateAndUpdatedIn) {
        
        if (toAddIn != null)
            this.toAdd = toAddIn;
        if (toRemoveIn != null)
            this.toRemove = toRemoveIn;
        if (toUpdateAndUpdatedIn != null)
            this.toUpdateAndUpdated = toUpdateAndUpdatedIn;
    }

    public static void encode(UpdateWarpWaypointsClientToServerPacket messageIn, FriendlyByteBuf bufferIn) {
        // Presence flags first, then the payloads in the same order
        bufferIn.writeBoolean(messageIn.toAdd != null);
        bufferIn.writeBoolean(messageIn.toRemove != null);
        bufferIn.writeBoolean(messageIn.toUpdateAndUpdated != null);

        if (messageIn.toAdd != null)
            bufferIn.m_130079_(messageIn.toAdd.write());
        if (messageIn.toRemove != null)
            bufferIn.m_130079_(messageIn.toRemove.write());
        // The update pair writes the old waypoint before the new one, and decode reads them in
        // that same order to rebuild the pair.
        if (messageIn.toUpdateAndUpdated != null) {
            bufferIn.m_130079_(messageIn.toUpdateAndUpdated.getFirst().write());
            bufferIn.m_130079_(messageIn.toUpdateAndUpdated.getSecond().write());
        }
    }

    public static UpdateWarpWaypointsClientToServerPacket decode(FriendlyByteBuf bufferIn) {
        boolean hasToAdd = bufferIn.readBoolean();
        boolean hasToRemove = bufferIn.readBoolean();
        boolean hasToUpdateAndUpdated = bufferIn.readBoolean();

        WarpWaypoints.Waypoint toAdd = null, toRemove = null;
        Pair<WarpWaypoints.Waypoint, WarpWaypoints.Waypoint> toUpdateAndUpdated = null;

        // Example: flags true, false, true mean three tags follow: the added waypoint, then the
        // old and then the new half of the update.
        if (hasToAdd)
            toAdd = WarpWaypoints.Waypoint.readWaypoint(bufferIn.m_130260_());
        if (hasToRemove)
            toRemove = WarpWaypoints.Waypoint.readWaypoint(bufferIn.m_130260_());
        if (hasToUpdateAndUpdated) {
            WarpWaypoints.Waypoint toUpdate = WarpWaypoints.Waypoint.readWaypoint(bufferIn.m_130260_());
            WarpWaypoints.Waypoint updated = WarpWaypoints.Waypoint.readWaypoint(bufferIn.m_130260_());
            toUpdateAndUpdated = new Pair<WarpWaypoints.Waypoint, WarpWaypoints.Waypoint>(toUpdate, updated);
        }
        return new UpdateWarpWaypointsClientToServerPacket(toAdd, toRemove, toUpdateAndUpdated);
    }

    public static void handle(UpdateWarpWaypointsClientToServerPacket messageIn,
            Supplier<NetworkEvent.Context> contextIn) {
        contextIn.get().enqueueWork(() -> {
            ServerPlayer player = contextIn.get().getSender();
            DevilFruitsDataInterface devilFruitData = player.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            
			if (devilFruitData != null) {
                WarpWaypoints warpWaypoints = devilFruitData.getWarpWaypoints();

                // Additions and removals run before the update, so the update's lookup sees the
                // list after both have been applied.
                if (messageIn.toAdd != null)
                    devilFruitData.getWarpWaypoints().addWaypoint(messageIn.toAdd);
                if (messageIn.toRemove != null)
                    devilFruitData.getWarpWaypoints().removeWaypoint(messageIn.toRemove);
                if (messageIn.toUpdateAndUpdated != null) {
                    // indexOf matches by the waypoint's equals, so the update only applies if the
                    // client's copy of the old waypoint matches a stored entry; a result of -1
                    // skips it silently.
                    int keyIndex = warpWaypoints.getWaypoints().indexOf(messageIn.toUpdateAndUpdated.getFirst());
                    if (keyIndex >= 0) {
                        WarpWaypoints.Waypoint updatedWaypoint = messageIn.toUpdateAndUpdated.getSecond();
                        // Fields are copied onto the stored instance rather than replacing it, so
                        // the waypoint keeps its place in the list.
                        WarpWaypoints.Waypoint waypointToUpdate = devilFruitData.getWarpWaypoints().getWaypoints().get(keyIndex);
                        
                        waypointToUpdate.setName(updatedWaypoint.getName());
                        waypointToUpdate.setPosition(updatedWaypoint.getPosition());
                        waypointToUpdate.setFavorite(updatedWaypoint.isFavorite());
                    }
                }
                // These two calls run for every packet once the data exists, even when the lookup
                // found nothing to update.
                warpWaypoints.markDirty(1);
                devilFruitData.setSyncToClientsBoolean(true);
            }
        });
    }
}
