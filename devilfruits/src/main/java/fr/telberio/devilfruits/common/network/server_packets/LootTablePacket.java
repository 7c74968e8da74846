/*
 * Ships a collection of resource locations from the server to the client, where
 * ClientPacketHandlers processes it on the main thread. encode writes an int count and then each
 * location. decode reads that count and collects the locations into a HashSet, so duplicates and
 * ordering are not kept across the wire.
 */
package fr.telberio.devilfruits.common.network.server_packets;

import fr.telberio.devilfruits.common.network.ClientPacketHandlers;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class LootTablePacket
{

	/**
	 * On the sending side this holds the caller's collection as given, and after decode it holds a
	 * HashSet.
	 */
	private Collection<ResourceLocation> lootTables;
	
	
	public LootTablePacket(Collection<ResourceLocation> lootTablesin)
	{
		this.lootTables = lootTablesin;
	}
	
	public Collection<ResourceLocation> getLootTables()
	{
		return this.lootTables;
	}

	
	public static void encode(LootTablePacket messageIn, FriendlyByteBuf bufferIn)
	{
		bufferIn.writeInt(messageIn.lootTables.size());

		for (ResourceLocation key : messageIn.lootTables)
		{
			bufferIn.m_130085_(key);
		}
	}
	
	public static LootTablePacket decode(FriendlyByteBuf bufferIn)
	{
		Set<ResourceLocation> lootTables = new HashSet<ResourceLocation>();
		// A count of zero, or a negative one, skips the loop and yields an empty set.
		int size = bufferIn.readInt();
		
		for (int i = 0; i < size; i++)
		{
			lootTables.add(bufferIn.m_130281_());
		}
		
		return new LootTablePacket(lootTables);
	}
	
	public static void handle(LootTablePacket messageIn, Supplier<NetworkEvent.Context> contextIn)
	{
		// DistExecutor runs the handler only on the client dist, queued onto the main thread, and
		// the packet is marked handled either way.
		contextIn.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.handlePacket(messageIn, contextIn)));
		contextIn.get().setPacketHandled(true);
	}
	
}
