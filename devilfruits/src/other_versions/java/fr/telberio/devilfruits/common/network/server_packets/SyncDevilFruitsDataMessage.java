/*
 * Sends one entity's devil-fruit data to the client as a single compound tag. The tag holds the
 * target id under "target_id" and the data's serialized form under "serialized_nbt". The whole tag
 * is written and read as one unit, and ClientPacketHandlers unpacks it on the main thread.
 */
package fr.telberio.devilfruits.common.network.server_packets;

import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.network.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncDevilFruitsDataMessage
{

	/**NBT message holding the target id and the data from {@link DevilFruitsDataInterface#serializeNBT}*/
	public CompoundTag dataMessage;

	
	/**
	 * Serializes at construction time, so changes made to the data object afterwards are not in
	 * this packet.
	 */
	public SyncDevilFruitsDataMessage(int targetIdIn, DevilFruitsDataInterface devilFruitsDataIn) 
	{
		this.dataMessage = new CompoundTag();
		this.dataMessage.m_128405_("target_id", targetIdIn);
		this.dataMessage.m_128365_("serialized_nbt", devilFruitsDataIn.serializeNBT());
	}
	
	/**
	 * Used by decode, and the tag is stored as given.
	 */
	public SyncDevilFruitsDataMessage(CompoundTag nbt) 
	{
		this.dataMessage = nbt;
	}

	
	public static void encode(SyncDevilFruitsDataMessage messageIn, FriendlyByteBuf bufferIn)
	{
		bufferIn.m_130079_(messageIn.dataMessage);
	}

	public static SyncDevilFruitsDataMessage decode(FriendlyByteBuf bufferIn)
	{
		return new SyncDevilFruitsDataMessage(bufferIn.m_130260_());
	}
	
	public static void handle(SyncDevilFruitsDataMessage messageIn, Supplier<NetworkEvent.Context> contextIn)
	{
		// The dispatch runs only on the client, queued onto the main thread, and the packet is
		// flagged handled right away.
		contextIn.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.handlePacket(messageIn, contextIn)));
		contextIn.get().setPacketHandled(true);
	}
	
}
