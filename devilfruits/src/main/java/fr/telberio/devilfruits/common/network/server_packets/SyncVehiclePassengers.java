/*
 * Sends a vehicle's entity id and the ids of its current passengers from the server to the client.
 * The entity constructor copies the passenger list into an int array, and makeEmptyVehicleMessage
 * reuses that constructor before swapping in an empty array. On the wire the vehicle id is
 * followed by the passenger array, and the buffer constructor reads them back in that order.
 */
package fr.telberio.devilfruits.common.network.server_packets;

import fr.telberio.devilfruits.common.network.ClientPacketHandlers;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncVehiclePassengers
{
	
	private final int vehicle;
	/**
	 * Not final, so that makeEmptyVehicleMessage can replace it after construction.
	 */
	private int[] passengers;
	
	
	public SyncVehiclePassengers(Entity vehicleIn)
	{
		this.vehicle = vehicleIn.m_19879_();
		
		List<Entity> list = vehicleIn.m_20197_();
		this.passengers = new int[list.size()];
		
		// The ids keep the order of the list returned by m_20197_.
		for (int i = 0; i < list.size(); i++)
		{
			this.passengers[i] = list.get(i).m_19879_();
		}
	}
	
	public SyncVehiclePassengers(FriendlyByteBuf bufferIn)
	{
		this.vehicle = bufferIn.m_130242_();
		this.passengers = bufferIn.m_130100_();
	}
	
	public static SyncVehiclePassengers makeEmptyVehicleMessage(Entity vehicleIn)
	{
		SyncVehiclePassengers message = new SyncVehiclePassengers(vehicleIn);
		
		// The constructor still collects the real passengers, and they are then discarded so the
		// message carries zero passengers.
		message.passengers = new int[0];
		
		return message;
	}
	
	
	public static void encode(SyncVehiclePassengers messageIn, FriendlyByteBuf bufferIn)
	{
		bufferIn.m_130130_(messageIn.vehicle);
		bufferIn.m_130089_(messageIn.passengers);
	}

	public static SyncVehiclePassengers decode(FriendlyByteBuf bufferIn)
	{
		return new SyncVehiclePassengers(bufferIn);
	}
	
	public static void handle(SyncVehiclePassengers messageIn, Supplier<NetworkEvent.Context> contextIn)
	{
		contextIn.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.handlePacket(messageIn, contextIn)));
		contextIn.get().setPacketHandled(true);
	}
	
	
	public int[] getPassengers()
	{
		return this.passengers;
	}
	
	public int getVehicle()
	{
		return this.vehicle;
	}
	
}
