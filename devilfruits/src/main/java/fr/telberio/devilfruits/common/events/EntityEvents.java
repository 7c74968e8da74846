/*
 * Static Forge event handlers that apply the devil fruit rules to combat, carrying, effects,
 * targeting and entity size. Each handler reacts to one event and reads or changes the entity it
 * carries. The only value they share is the REFRESH_DIMENSIONS_TAG string: the effect handlers put
 * it on an entity, and the living-tick handler removes it. Changes to three registry effects are
 * broadcast to every player through SyncMobEffectPacket. The capability data is pushed to nearby
 * players by the tick handler whenever its sync flag is set, and both the login handler and a
 * periodic tick set that flag.
 */
package fr.telberio.devilfruits.common.events;

import fr.telberio.devilfruits.common.abilities.active_abilities.suke_suke_no_mi.Invisibility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.RubberBody;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.BubblyCoral;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.LootTablePacket;
import fr.telberio.devilfruits.common.network.server_packets.SyncDevilFruitsDataMessage;
import fr.telberio.devilfruits.common.network.server_packets.SyncMobEffectPacket;
import fr.telberio.devilfruits.common.network.server_packets.SyncVehiclePassengers;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.tags.EntityTypeTags;
import fr.telberio.devilfruits.common.tags.ItemTags;
import fr.telberio.speedscore.common.damage.DamageTypeTags;
import fr.telberio.speedscore.common.helpers.PlayerHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "devilfruits")
public class EntityEvents {
	
	/**
	 * Marker added to an entity each time SHRINKED is added, removed or expires; onLivingTickEvent
	 * later removes it and calls m_6210_ on that entity.
	 */
	public static final String REFRESH_DIMENSIONS_TAG = "devilfruits:refresh_dimensions";
	
	@SubscribeEvent
	public static void onLivingAttackEvent(LivingAttackEvent eventIn) {
		// While the attacked entity has BUBBLE_WRAPPED, this decides whether the hit pops the
		// bubble by removing the effect through m_21195_; the event itself is never cancelled
		// here.
		if(!eventIn.getEntity().m_9236_().m_5776_() && eventIn.getEntity().m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get())) {
			// Direct-entity attacks with a known direct source are judged by that source, first by
			// its entity type tag and then by the stack returned from its m_21205_.
			if(eventIn.getSource().m_269533_(DamageTypeTags.DIRECT_ENTITY_ATTACK) && eventIn.getSource().m_7640_() != null) {
				Entity directSource = eventIn.getSource().m_7640_();
				// A source whose entity type is tagged CAN_BREAK_BUBBLE_WRAPPING pops the bubble
				// whatever it holds.
				if(directSource.m_6095_().m_204039_(EntityTypeTags.CAN_BREAK_BUBBLE_WRAPPING)) {
					eventIn.getEntity().m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
				}
				else if(directSource instanceof LivingEntity) {
					LivingEntity livingEntity = (LivingEntity)directSource;
					// The config flag picks an allow list or a deny list: when on, only items
					// tagged CAN_BREAK pop the bubble; when off, every item does except those
					// tagged CANNOT_BREAK. A direct source that is neither tagged nor a
					// LivingEntity leaves the wrapping in place.
					if(ConfigHelper.SHOULD_USE_CAN_BREAK_BUBBLE_WRAPPING_ITEM_TAG.get()) {
						if(livingEntity.m_21205_().m_204117_(ItemTags.CAN_BREAK_BUBBLE_WRAPPING)) {
							eventIn.getEntity().m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
						}
					}
					else if(!livingEntity.m_21205_().m_204117_(ItemTags.CANNOT_BREAK_BUBBLE_WRAPPING)) {
						eventIn.getEntity().m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
					}
				}
			}
			else
			{
				// All other damage follows the same allow-or-deny choice, but against the
				// devilfruits damage type tags, so the fully qualified name separates them from
				// the imported speedscore DamageTypeTags.
				if(ConfigHelper.SHOULD_USE_CAN_BREAK_BUBBLE_WRAPPING_DAMAGE_TYPES_TAG.get()) {
					if(eventIn.getSource().m_269533_(fr.telberio.devilfruits.common.damage.DamageTypeTags.CAN_BREAK_BUBBLE_WRAPPING)) {
						eventIn.getEntity().m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
					}
				}
				else if(!eventIn.getSource().m_269533_(fr.telberio.devilfruits.common.damage.DamageTypeTags.CANNOT_BREAK_BUBBLE_WRAPPING)) {
					eventIn.getEntity().m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
				}
			}
			
		}
	}
	
	@SubscribeEvent
	public static void onEntityMountEvent(EntityMountEvent eventIn) {
		// When a Player whose m_6144_ is true dismounts from another Player, the carrying player
		// is sent a SyncVehiclePassengers message built by makeEmptyVehicleMessage.
		if(!eventIn.getEntity().m_9236_().m_5776_() && eventIn.isDismounting()) {
			if(eventIn.getEntityMounting() instanceof Player && ((Player)eventIn.getEntityMounting()).m_6144_()
					&& eventIn.getEntityBeingMounted() instanceof Player) {
				DevilFruitsNetwork.sendToPlayer(SyncVehiclePassengers.makeEmptyVehicleMessage(eventIn.getEntityBeingMounted()), ((ServerPlayer)eventIn.getEntityBeingMounted()));
			}
		}
	}
	
	@SubscribeEvent
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract eventIn) {
		Player player = eventIn.getEntity();
		ItemStack itemStack = eventIn.getItemStack();

		// This runs before and apart from the m_5776_ check below, so applyBubbleWrapping is
		// reached whatever that check returns, provided m_6047_ is true, the stack is bubbly coral
		// and the target is living.
		if(player.m_6047_() && itemStack.m_150930_(ItemsRegistry.BUBBLY_CORAL.get()) && eventIn.getTarget() instanceof LivingEntity) {
			BubblyCoral.applyBubbleWrapping(player, eventIn.getHand(), (LivingEntity)eventIn.getTarget());
		}

		if(!player.m_9236_().m_5776_()) {
			// Only targets that carry the fruit capability can be picked up; orElse(null) cannot
			// return null here because isPresent was checked first.
			LazyOptional<DevilFruitsDataInterface> devilFruitsDataCapability = eventIn.getTarget().getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA);
			if(devilFruitsDataCapability.isPresent()) {
				DevilFruitsDataInterface targetDevilFruitData = devilFruitsDataCapability.orElse(null);

				// The hand counts as free only for the MAIN_HAND interaction when either the
				// m_21205_ or the m_21206_ stack is empty (m_41619_), so the carry is toggled from
				// a single hand's interaction.
				boolean availableHand = eventIn.getHand() == InteractionHand.MAIN_HAND && (player.m_21205_().m_41619_() || player.m_21206_().m_41619_());
				// Only a water-neutralized fruit user can be carried, and only by a player whose
				// m_20202_ is null; when m_20363_ reports the target already attached, m_8127_
				// releases it, otherwise m_20329_ attaches it, so repeating the interaction
				// toggles the carry.
				if(targetDevilFruitData.isNeutralizedByWater((LivingEntity)eventIn.getTarget()) && availableHand && player.m_20202_() == null)  {
					if(player.m_20363_(eventIn.getTarget())) {
						eventIn.getTarget().m_8127_();
					}
					else {
						eventIn.getTarget().m_20329_(player);
					}
					// Sync the player's passengers to its client
					DevilFruitsNetwork.sendToPlayer(new SyncVehiclePassengers(player), (ServerPlayer) player);
				}
				
			}
		}
	}
	
	@SubscribeEvent
	public static void onPlayerLoggedInEvent(PlayerEvent.PlayerLoggedInEvent eventIn) {
		if(!eventIn.getEntity().m_9236_().m_5776_()) {
			// The loot tables of the running server are sent to the player who logged in; the
			// capability then gets markDirty(-1) on its warp waypoints and a sync request that
			// onLivingTickEvent sends the next time it sees the flag.
			DevilFruitsNetwork.sendToPlayer(new LootTablePacket(ServerLifecycleHooks.getCurrentServer().m_278653_().m_278706_(LootDataType.f_278413_)), (ServerPlayer)eventIn.getEntity());
			eventIn.getEntity().getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).ifPresent(devilFruitsData -> {
				devilFruitsData.getWarpWaypoints().markDirty(-1);
				devilFruitsData.setSyncToClientsBoolean(true);
			});
		}
	}
	
	@SubscribeEvent
	public static void onLivingEntityFinishUseItemEvent(LivingEntityUseItemEvent.Finish eventIn) {
		// The finished potion is compared by identity with Potions.f_43581_, and only then is the
		// same stack passed to curePotionEffects.
		if(PotionUtils.m_43579_(eventIn.getItem()) == Potions.f_43581_) {
			eventIn.getEntity().curePotionEffects(eventIn.getItem());
		}
	}
	
	@SubscribeEvent
	public static void onMobEffectAddedEvent(MobEffectEvent.Added eventIn) {
		if(eventIn.getEffectInstance() != null) {
			// Only BUBBLE_WRAPPED, CHILLED and SHRINKED are mirrored to all players, sent with the
			// entity id and the instance's fields; other effects are not sent by this handler.
			if(!eventIn.getEntity().m_9236_().m_5776_() && (eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.BUBBLE_WRAPPED.get()
					|| eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.CHILLED.get()
					|| eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.SHRINKED.get())) {
				MobEffectInstance instance = eventIn.getEffectInstance();
				DevilFruitsNetwork.sendToAllPlayers(SyncMobEffectPacket.addMobEffectPacket(eventIn.getEntity().m_19879_(), instance.m_19544_(), instance.m_19557_(), instance.m_19564_(),
					instance.m_19571_(), instance.m_19572_(), instance.m_19575_()));
			}
			
			// Marking for a size refresh sits outside the m_5776_ check, so it happens on
			// whichever side the event fires.
			if(eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.SHRINKED.get()) {
				eventIn.getEntity().m_20049_(REFRESH_DIMENSIONS_TAG);
			}
			
		}
	}
	
	@SubscribeEvent
	public static void onMobEffectRemoveEvent(MobEffectEvent.Remove eventIn) {
		if(eventIn.getEffect() != null) {
			if(!eventIn.getEntity().m_9236_().m_5776_() && (eventIn.getEffect() == MobEffectsRegistry.BUBBLE_WRAPPED.get()
					|| eventIn.getEffect() == MobEffectsRegistry.CHILLED.get()
					|| eventIn.getEffect() == MobEffectsRegistry.SHRINKED.get())) {
				// The removal is keyed by the effect type rather than an instance, sent for the
				// same three effects as the addition.
				DevilFruitsNetwork.sendToAllPlayers(SyncMobEffectPacket.removeMobEffectPacket(eventIn.getEntity().m_19879_(), eventIn.getEffect()));
			}
			
			if(eventIn.getEffect() == MobEffectsRegistry.SHRINKED.get()) {
				eventIn.getEntity().m_20049_(REFRESH_DIMENSIONS_TAG);
			}
			
		}
	}
	
	@SubscribeEvent
	public static void onMobEffectExpiredEvent(MobEffectEvent.Expired eventIn) {
		if(eventIn.getEffectInstance() != null) {
			if(!eventIn.getEntity().m_9236_().m_5776_() && (eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.BUBBLE_WRAPPED.get()
					|| eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.CHILLED.get()
					|| eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.SHRINKED.get())) {
				// An expiry sends the same removal packet as an explicit removal, so clients drop
				// the effect in either case.
				DevilFruitsNetwork.sendToAllPlayers(SyncMobEffectPacket.removeMobEffectPacket(eventIn.getEntity().m_19879_(), eventIn.getEffectInstance().m_19544_()));
			}
			
			if(eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.SHRINKED.get()) {
				eventIn.getEntity().m_20049_(REFRESH_DIMENSIONS_TAG);
			}
		}
	}
	
	@SubscribeEvent
	public static void onMobEffectApplicableEvent(MobEffectEvent.Applicable eventIn) {
		if(eventIn.getEffectInstance() != null) {
			// Rubber bodies are immune to ELECTRIFIED because the DENY result blocks the effect;
			// other effects and entities without a rubber body keep the default result.
			if(eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.ELECTRIFIED.get()) {
				if(RubberBody.hasRubberBody(eventIn.getEntity())) {
					eventIn.setResult(Event.Result.DENY);
				}
			}
			
		}
	}
	
	@SubscribeEvent
	public static void onLivingTickEvent(LivingEvent.LivingTickEvent eventIn) {
		LivingEntity livingEntity = eventIn.getEntity();
		Level level = livingEntity.m_9236_();
		
		LazyOptional<DevilFruitsDataInterface> devilFruitsDataCapability = livingEntity.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA);
		// The capability can be absent, in which case devilFruitsData is null and every later use
		// of it is guarded.
		DevilFruitsDataInterface devilFruitsData = devilFruitsDataCapability.orElse(null);
		
		if(livingEntity.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get())) {
			// While the entity is wrapped, m_20301_ is set to the m_6062_ value on every tick, for
			// as long as the bubble lasts.
			livingEntity.m_20301_(livingEntity.m_6062_());
		}
		
		if(devilFruitsData != null) {
			// Runs when level time is a multiple of 5 (for example 0, 5, 10), a fifth as often as
			// the tick: the current chunk is unlocked in the warp waypoints and markDirty(4) is
			// called.
			if(level.m_46467_() % 5L == 0) {
				devilFruitsData.getWarpWaypoints().unlockChunk(new ChunkPos(livingEntity.m_20183_()));
				devilFruitsData.getWarpWaypoints().markDirty(4);
			}
			
		
			if(devilFruitsData.hasAnyFruit()) {
				
				// shouldLockUser becomes true only for a user who is water-neutralized, not
				// bubble-wrapped and without f_19592_. The lock or unlock below runs every tick
				// for every fruit user, so the locks are released on the first tick the condition
				// no longer holds.
				boolean shouldLockUser = false;
				if(!livingEntity.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get())) {
					if(devilFruitsData.isNeutralizedByWater(livingEntity)) {		
						// The 219-tick effects are reapplied each tick, so they last while the
						// condition holds and fade within 219 ticks after it ends. Neutralized
						// users get amplifier 0 of two effects, raised to amplifier 2 of three
						// effects when f_19592_ is missing; users for whom only m_20069_ is true
						// get amplifier 0 of all three.
						livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 219, 0, false, false));
						livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 219, 0, false, false));
						
						if(!livingEntity.m_21023_(MobEffects.f_19592_)) {
							shouldLockUser = true;
							livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 219, 2, false, false));
							livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 219, 2, false, false));
							livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 219, 2, false, false));
						}
					}
					else if(livingEntity.m_20069_()) {
						livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 219, 0, false, false));
						livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 219, 0, false, false));
						livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 219, 0, false, false));
					}
				}
				
				if(shouldLockUser) {
					PlayerHelper.lockMovements(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
					PlayerHelper.lockCrouching(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
					PlayerHelper.lockCamera(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
				}
				else {
					PlayerHelper.unlockMovements(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
					PlayerHelper.unlockCrouching(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
					PlayerHelper.unlockCamera(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
				}
			}
		}
		
		// Ability updates and syncing run only while the level's f_46443_ is false and the
		// capability exists.
		if(!level.f_46443_ && devilFruitsData != null) {
			devilFruitsData.updateAbilities(livingEntity);
			if(devilFruitsData.shouldSyncToClients()) {
				double x = livingEntity.m_20182_().f_82479_;
				double y = livingEntity.m_20182_().f_82480_;
				double z = livingEntity.m_20182_().f_82481_;

				// The radius is the server's viewDistance value times 16, so 10 gives 160 blocks,
				// and it is limited to the entity's dimension; the flag is then cleared so each
				// request sends once.
				int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
				
				DevilFruitsNetwork.sendToNearPlayers(new SyncDevilFruitsDataMessage(livingEntity.m_19879_(), devilFruitsData),
						new PacketDistributor.TargetPoint(x, y, z, viewDistance, livingEntity.m_9236_().m_46472_()));
				devilFruitsData.setSyncToClientsBoolean(false);
			}
			else if(livingEntity.f_19797_ % 100 == 0) {
				devilFruitsData.setSyncToClientsBoolean(true);
			}
		}
		
		// The tag is removed before m_6210_ is called, so several SHRINKED events in one tick
		// still lead to a single call.
		if(livingEntity.m_19880_().contains(REFRESH_DIMENSIONS_TAG)) {
			eventIn.getEntity().m_20137_(REFRESH_DIMENSIONS_TAG);
			livingEntity.m_6210_();
		}
		
		// Prevent living entities to apply their ai behaviors when targeting entities under suke suke invisibility
		if(livingEntity instanceof Mob && ((Mob)livingEntity).m_5448_() != null && ((Mob)livingEntity).m_5448_().m_19880_().contains(Invisibility.SUKE_SUKE_INVISIBILITY_TAG.toString())) {
			((Mob)livingEntity).m_6710_(null);
		}
	}
	
	@SubscribeEvent
	public static void onLivingChangeTargetEvent(LivingChangeTargetEvent eventIn) {
		LivingEntity livingEntity = eventIn.getEntity();
		LivingEntity newTarget = eventIn.getNewTarget();
		
		if(newTarget != null && newTarget.m_19880_().contains(Invisibility.SUKE_SUKE_INVISIBILITY_TAG.toString())) {
			// For an invisible target the squared threshold is 1.0 (one block), or 100.0 (ten
			// blocks) when the target is the entity's m_21188_. Mob or behavior targeting beyond
			// it is cancelled, so a mob 4 blocks away (16.0 squared) can only lock on when
			// m_21188_ matches.
			double undetectableSqrDistance = livingEntity.m_21188_() != newTarget ? 1.0d : 100.0d;
			if((eventIn.getTargetType() == LivingChangeTargetEvent.LivingTargetType.MOB_TARGET || eventIn.getTargetType() == LivingChangeTargetEvent.LivingTargetType.BEHAVIOR_TARGET)
					&& livingEntity.m_20280_(newTarget) > undetectableSqrDistance) {
				eventIn.setCanceled(true);
			}
		}
	}
	
	@SubscribeEvent
	public static void onEntitySizeEvent(EntityEvent.Size eventIn) {
		if(eventIn.getEntity() instanceof LivingEntity) {
			LivingEntity livingEntity = (LivingEntity)eventIn.getEntity();
			// A shrunk entity already added to the world gets dimensions taken from m_6972_ for
			// its current pose, with height halved and width divided by 1.5; for example 0.6 wide
			// by 1.8 tall becomes 0.4 by 0.9, with eye height 0.81.
			if(livingEntity.isAddedToWorld() && livingEntity.m_21023_(MobEffectsRegistry.SHRINKED.get())) {
				EntityDimensions pose = livingEntity.m_6972_(livingEntity.m_20089_());
				float newHeight = pose.f_20378_ / 2.0f;
				float newWidth = pose.f_20377_ / 1.5f;
				eventIn.setNewSize(new EntityDimensions(newWidth, newHeight, false));
				eventIn.setNewEyeHeight(newHeight * 0.90f);
			}
		}
	}
	
}
