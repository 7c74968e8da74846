/*
 * Carries three doubles from a client to the server and, on the server's main thread, hands them
 * as one vector to the sending player through m_20256_ and sets its f_19864_ flag. encode writes
 * x, y and z as doubles in that order, and decode reads them back in the same order to rebuild the
 * packet through the vector constructor.
 */
package fr.telberio.devilfruits.common.network.client_packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class SyncDeltaMovementsPacket
{
	
	private double x, y, z;
	
	
	public SyncDeltaMovementsPacket(Vec3 deltaMovementsIn)
	{
		this.x = deltaMovementsIn.m_7096_();
		this.y = deltaMovementsIn.m_7098_();
		this.z = deltaMovementsIn.m_7094_();
	}
	
	
	public static void encode(SyncDeltaMovementsPacket messageIn, FriendlyByteBuf bufferIn)
	{
		bufferIn.writeDouble(messageIn.x);
		bufferIn.writeDouble(messageIn.y);
		bufferIn.writeDouble(messageIn.z);
	}
	
	public static SyncDeltaMovementsPacket decode(FriendlyByteBuf bufferIn)
	{
		return new SyncDeltaMovementsPacket(new Vec3(bufferIn.readDouble(), bufferIn.readDouble(), bufferIn.readDouble()));
	}
	
	public static void handle(SyncDeltaMovementsPacket messageIn, Supplier<NetworkEvent.Context> contextIn)
	{
		// The work is queued onto the main thread, and the sender is fetched inside the task
		// rather than on the network thread.
		contextIn.get().enqueueWork(() ->
		{
			ServerPlayer senderPlayer = contextIn.get().getSender();
			senderPlayer.m_20256_(new Vec3(messageIn.x, messageIn.y, messageIn.z));
			senderPlayer.f_19864_ = true;
		});
	}
	
}
