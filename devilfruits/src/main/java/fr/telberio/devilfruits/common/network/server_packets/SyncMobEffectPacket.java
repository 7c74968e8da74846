/*
 * Tells the client to add or remove an effect on an entity identified by its numeric id. The two
 * static factories choose the constructor, which sets shouldAddEffect to true or false. The remove
 * form fills every other field with zero or false. Effects travel as registry keys from
 * ForgeRegistries.MOB_EFFECTS, and ClientPacketHandlers reads the getters on the main thread.
 * encode and the buffer constructor share one fixed field order, so a change to one must be
 * mirrored in the other.
 */
package fr.telberio.devilfruits.common.network.server_packets;

import fr.telberio.devilfruits.common.network.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class SyncMobEffectPacket
{

	/**
	 * A numeric entity id, not a UUID.
	 */
	private final int entityId;
	/**
	 * The registry key of the effect rather than the effect object itself.
	 */
	private final ResourceLocation mobEffect;
	/**
	 * Set to true by addMobEffectPacket and false by removeMobEffectPacket, while the remove form
	 * sends zero or false for every field after it.
	 */
	private final boolean shouldAddEffect;
	private final int duration, amplifier;
	private final boolean ambient, visible, showIcon;
	
	
	/**
	 * Example: addMobEffectPacket(42, effect, 200, 1, false, true, true) writes 42, the effect's
	 * key, true, 200, 1, false, true, true in that order.
	 */
	public static SyncMobEffectPacket addMobEffectPacket(int entityIdIn, MobEffect mobEffectIn, int durationIn, int amplifierIn, boolean ambientIn, boolean visibleIn, boolean showIconIn)
	{
		return new SyncMobEffectPacket(entityIdIn, mobEffectIn, durationIn, amplifierIn, ambientIn, visibleIn, showIconIn);
	}
	
	/**
	 * Only the entity and the effect are given, and the rest are sent as 0 or false so the wire
	 * layout stays the same length.
	 */
	public static SyncMobEffectPacket removeMobEffectPacket(int entityIdIn, MobEffect mobEffectIn)
	{
		return new SyncMobEffectPacket(entityIdIn, mobEffectIn);
	}
	
	/**Automatically called by {@link #addMobEffectPacket(int, MobEffect, int, int, boolean, boolean, boolean)}*/
	protected SyncMobEffectPacket(int entityIdIn, MobEffect mobEffectIn, int durationIn, int amplifierIn, boolean ambientIn, boolean visibleIn, boolean showIconIn)
	{
		this.entityId = entityIdIn;
		this.mobEffect = ForgeRegistries.MOB_EFFECTS.getKey(mobEffectIn);
		this.shouldAddEffect = true;
		this.duration = durationIn;
		this.amplifier = amplifierIn;
		this.ambient = ambientIn;
		this.visible = visibleIn;
		this.showIcon = showIconIn;
	}
	
	/**Automatically called by {@link #removeMobEffectPacket(int, MobEffect)}*/
	protected SyncMobEffectPacket(int entityIdIn, MobEffect mobEffectIn)
	{
		this.entityId = entityIdIn;
		this.mobEffect = ForgeRegistries.MOB_EFFECTS.getKey(mobEffectIn);
		this.shouldAddEffect = false;
		this.duration = 0;
		this.amplifier = 0;
		this.ambient = false;
		this.visible = false;
		this.showIcon = false;
	}
	
	/**
	 * Reads in exactly encode's order: an int, a location, a boolean, two ints, then three
	 * booleans.
	 */
	protected SyncMobEffectPacket(FriendlyByteBuf bufferIn)
	{
		this.entityId = bufferIn.readInt();
		this.mobEffect = bufferIn.m_130281_();
		this.shouldAddEffect = bufferIn.readBoolean();
		this.duration = bufferIn.readInt();
		this.amplifier = bufferIn.readInt();
		this.ambient = bufferIn.readBoolean();
		this.visible = bufferIn.readBoolean();
		this.showIcon = bufferIn.readBoolean();
	}
	
	
	public int getEntityId()
	{
		return this.entityId;
	}
	
	public ResourceLocation getMobEffect()
	{
		return this.mobEffect;
	}
	
	public boolean shouldAddEffect()
	{
		return this.shouldAddEffect;
	}
	
	public int getDuration()
	{
		return this.duration;
	}
	
	public int getAmplifier()
	{
		return this.amplifier;
	}
	
	public boolean isAmbient()
	{
		return this.ambient;
	}
	
	public boolean isVisible()
	{
		return this.visible;
	}
	
	public boolean isShowIcon()
	{
		return this.showIcon;
	}
	
	
	public static void encode(SyncMobEffectPacket messageIn, FriendlyByteBuf bufferIn)
	{
		bufferIn.writeInt(messageIn.entityId);
		bufferIn.m_130085_(messageIn.mobEffect);
		bufferIn.writeBoolean(messageIn.shouldAddEffect);
		bufferIn.writeInt(messageIn.duration);
		bufferIn.writeInt(messageIn.amplifier);
		bufferIn.writeBoolean(messageIn.ambient);
		bufferIn.writeBoolean(messageIn.visible);
		bufferIn.writeBoolean(messageIn.showIcon);
	}
	
	public static SyncMobEffectPacket decode(FriendlyByteBuf bufferIn)
	{
		return new SyncMobEffectPacket(bufferIn);
	}
	
	public static void handle(SyncMobEffectPacket messageIn, Supplier<NetworkEvent.Context> contextIn)
	{
		// The client handler runs only on the client dist, queued onto the main thread, and the
		// packet is marked handled at once.
		contextIn.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.handlePacket(messageIn, contextIn)));
		contextIn.get().setPacketHandled(true);
	}
	
}
