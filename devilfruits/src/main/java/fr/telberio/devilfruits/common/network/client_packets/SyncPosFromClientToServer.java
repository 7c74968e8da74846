/*
 * Sends an entity UUID plus three doubles from a client to the server. There the UUID is looked up
 * through the sender's level, and any entity found is passed the three values through m_6034_. The
 * wire layout is the UUID followed by x, y and z as doubles, and decode must read them in exactly
 * that order.
 */
package fr.telberio.devilfruits.common.network.client_packets;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class SyncPosFromClientToServer
{
	
	private final UUID uuid;
	private final double x;
	private final double y;
	private final double z;
	
	
	public SyncPosFromClientToServer(UUID entityUUIDIn, Vec3 posIn)
	{
		this.uuid = entityUUIDIn;
		this.x = posIn.m_7096_();
		this.y = posIn.m_7098_();
		this.z = posIn.m_7094_();
	}
	
	
	public static void encode(SyncPosFromClientToServer messageIn, FriendlyByteBuf bufferIn)
	{
		bufferIn.m_130077_(messageIn.uuid);
		bufferIn.writeDouble(messageIn.x);
		bufferIn.writeDouble(messageIn.y);
		bufferIn.writeDouble(messageIn.z);
	}
	
	public static SyncPosFromClientToServer decode(FriendlyByteBuf bufferIn)
	{
		return new SyncPosFromClientToServer(bufferIn.m_130259_(), new Vec3(bufferIn.readDouble(), bufferIn.readDouble(), bufferIn.readDouble()));
	}
	
	public static void handle(SyncPosFromClientToServer messageIn, Supplier<NetworkEvent.Context> contextIn)
	{
		contextIn.get().enqueueWork(() ->
		{
			// The lookup goes through the sender's own level, cast to ServerLevel.
			Entity entity = ((ServerLevel) contextIn.get().getSender().m_9236_()).m_8791_(messageIn.uuid);
			
			// A null result is skipped, so a UUID that finds no entity has no effect.
			if (entity != null)
				entity.m_6034_(messageIn.x, messageIn.y, messageIn.z);
		});
	}
	
}
