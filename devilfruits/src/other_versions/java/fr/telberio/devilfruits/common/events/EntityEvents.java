/*
 * Forge event handlers for devil fruit mechanics: popping bubble wrapping on hits, carrying
 * water-neutralized entities, water weakness effects and locks each tick, invisibility target
 * suppression and shrink resizing. Three custom effects, loot tables and devil fruit data are
 * pushed to clients by packet. Two pieces of state link the handlers: REFRESH_DIMENSIONS_TAG,
 * added by the three effect handlers when SHRINKED changes and consumed by the tick handler, and
 * the capability's sync flag, set here, by PlayerEvents on clone and on a timer, then cleared in
 * the tick handler after sending.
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataType;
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
     * Entity tag used as a one-shot request; the tick handler removes it and then calls m_6210_,
     * so each add causes one refresh.
     */
    public static final String REFRESH_DIMENSIONS_TAG = "devilfruits:refresh_dimensions";

    @SubscribeEvent
    public static void onLivingAttackEvent(LivingAttackEvent eventIn) {
        // Acts only when the m_5776_ check on the entity's level is false and the victim has
        // BUBBLE_WRAPPED; otherwise the attack is left untouched.
        if (!eventIn.getEntity().m_9236_().m_5776_() && eventIn.getEntity().m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get())) {
            // If damage is dealt directly (by an entity), check that the entity can touch the offender.
            if (eventIn.getSource().m_269533_(DamageTypeTags.DIRECT_ENTITY_ATTACK) && eventIn.getSource().m_7640_() != null) {
                Entity directSource = eventIn.getSource().m_7640_();
                // Entity types in this tag pop the wrapping whatever they hold.
                if (directSource.m_6095_().m_204039_(EntityTypeTags.CAN_BREAK_BUBBLE_WRAPPING)) {
                    eventIn.getEntity().m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
                } else if (directSource instanceof LivingEntity livingEntity) {
                    // The flag picks allow-list or deny-list: on, only held items tagged CAN_BREAK
                    // pop it; off, any held item not tagged CANNOT_BREAK does.
                    if (ConfigHelper.SHOULD_USE_CAN_BREAK_BUBBLE_WRAPPING_ITEM_TAG.get()) {
                        if (livingEntity.m_21205_().m_204117_(ItemTags.CAN_BREAK_BUBBLE_WRAPPING)) {
                            eventIn.getEntity().m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
                        }
                    } else if (!livingEntity.m_21205_().m_204117_(ItemTags.CANNOT_BREAK_BUBBLE_WRAPPING)) {
                        eventIn.getEntity().m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
                    }
                }
            } else if (ConfigHelper.SHOULD_USE_CAN_BREAK_BUBBLE_WRAPPING_DAMAGE_TYPES_TAG.get()) {
                if (eventIn.getSource().m_269533_(fr.telberio.devilfruits.common.damage.DamageTypeTags.CAN_BREAK_BUBBLE_WRAPPING)) {
                    eventIn.getEntity().m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
                }
            } else if (!eventIn.getSource().m_269533_(fr.telberio.devilfruits.common.damage.DamageTypeTags.CANNOT_BREAK_BUBBLE_WRAPPING)) {
                eventIn.getEntity().m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
            }
        }
    }

    /**
     * When a crouching player dismounts from another player, sends the emptied vehicle state to that other player.
     */
    @SubscribeEvent
    public static void onEntityMountEvent(EntityMountEvent eventIn) {
        if (!eventIn.getEntity().m_9236_().m_5776_()) {
            // Requires a dismount by a Player whose m_6144_ holds; mounting events and non-player
            // riders fall through.
            if (eventIn.isDismounting() && eventIn.getEntityMounting() instanceof Player && ((Player) eventIn.getEntityMounting()).m_6144_()) {
                if (eventIn.getEntityBeingMounted() instanceof Player) {
                    // The cast to ServerPlayer relies on the mounted entity being a Player on this
                    // branch.
                    DevilFruitsNetwork.sendToPlayer(SyncVehiclePassengers.makeEmptyVehicleMessage(eventIn.getEntityBeingMounted()), (ServerPlayer) eventIn.getEntityBeingMounted());
                }
            }
        }
    }

    /**
     * When crouching with a Bubbly Coral, bubble-wraps the targeted living entity.
     * With a free hand and no vehicle, picks up (or drops) a target that is neutralized by water.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract eventIn) {
        Player player = eventIn.getEntity();
        ItemStack itemStack = eventIn.getItemStack();
        // Runs outside the m_5776_ guard, so the coral check happens on whichever side fires the
        // event.
        if (player.m_6047_() && itemStack.m_150930_(ItemsRegistry.BUBBLY_CORAL.get()) && eventIn.getTarget() instanceof LivingEntity) {
            BubblyCoral.applyBubbleWrapping(player, eventIn.getHand(), (LivingEntity) eventIn.getTarget());
        }

        if (!player.m_9236_().m_5776_()) {
            // Targets without devil fruit data are skipped entirely.
            DevilFruitsDataInterface targetDevilFruitData = eventIn.getTarget().getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            if (targetDevilFruitData != null) {
                // Only the MAIN_HAND event counts, so the toggle below runs once per interaction;
                // one empty hand of the two is enough.
                boolean availableHand = eventIn.getHand() == InteractionHand.MAIN_HAND && (player.m_21205_().m_41619_() || player.m_21206_().m_41619_());
                // The carry toggle also needs the player to have no m_20202_ of its own.
                if (targetDevilFruitData.isNeutralizedByWater((LivingEntity) eventIn.getTarget()) && availableHand && player.m_20202_() == null) {
                    // Toggles: repeated interactions alternate between m_8127_ on the target and
                    // m_20329_ onto the player.
                    if (player.m_20363_(eventIn.getTarget())) {
                        eventIn.getTarget().m_8127_();
                    } else {
                        eventIn.getTarget().m_20329_(player);
                    }
                    // Sync the player's passengers to that player.
                    DevilFruitsNetwork.sendToPlayer(new SyncVehiclePassengers(player), (ServerPlayer) player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedInEvent(PlayerEvent.PlayerLoggedInEvent eventIn) {
        // Sent once per login; the packet is built from the running server's data for
        // LootDataType.f_278413_.
        if (!eventIn.getEntity().m_9236_().m_5776_()) {
            // Sync loot tables to player.
            DevilFruitsNetwork.sendToPlayer(
                    new LootTablePacket(ServerLifecycleHooks.getCurrentServer().m_278653_()
                            .m_278706_(LootDataType.f_278413_)),
                    (ServerPlayer) eventIn.getEntity()
            );
        }
    }

    /**
     * Cures the entity's effects when it finishes using an item holding this potion.
     */
    @SubscribeEvent
    public static void onLivingEntityFinishUseItemEvent(LivingEntityUseItemEvent.Finish eventIn) {
        // Identity comparison with the registered Potions.f_43581_ singleton; any other potion or
        // a plain item does nothing.
        if (PotionUtils.m_43579_(eventIn.getItem()) == Potions.f_43581_) {
            eventIn.getEntity().curePotionEffects(eventIn.getItem());
        }
    }

    /**
     * Sync added Bubble Wrapped, Chilled and Shrinked effects to all clients.
     */
    @SubscribeEvent
    public static void onMobEffectAddedEvent(MobEffectEvent.Added eventIn) {
        if (!eventIn.getEntity().m_9236_().m_5776_()) {
            // Only these three effects are forwarded; every other added effect stays server-side.
            if (eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.BUBBLE_WRAPPED.get()
                    || eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.CHILLED.get()
                    || eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.SHRINKED.get()) {
                MobEffectInstance instance = eventIn.getEffectInstance();
                // The packet carries the entity id from m_19879_ plus all six instance fields, so
                // a client can rebuild the same instance.
                DevilFruitsNetwork.sendToAllPlayers(
                        SyncMobEffectPacket.addMobEffectPacket(eventIn.getEntity().m_19879_(),
                                instance.m_19544_(),
                                instance.m_19557_(),
                                instance.m_19564_(),
                                instance.m_19571_(),
                                instance.m_19572_(),
                                instance.m_19575_()
                        )
                );
            }
        }
        // Outside the server guard, so the dimension refresh is requested on whichever side adds
        // SHRINKED.
        if (eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.SHRINKED.get()) {
            eventIn.getEntity().m_20049_(EntityEvents.REFRESH_DIMENSIONS_TAG);
        }
    }

    /**
     * Sync removed Bubble Wrapped, Chilled and Shrinked effects to all clients.
     */
    @SubscribeEvent
    public static void onMobEffectRemoveEvent(MobEffectEvent.Remove eventIn) {
        // A null effect skips both the sync and the refresh request.
        if (eventIn.getEffect() != null) {
            if (!eventIn.getEntity().m_9236_().m_5776_()) {
                if (eventIn.getEffect() == MobEffectsRegistry.BUBBLE_WRAPPED.get()
                        || eventIn.getEffect() == MobEffectsRegistry.CHILLED.get()
                        || eventIn.getEffect() == MobEffectsRegistry.SHRINKED.get()
                ) {
                    DevilFruitsNetwork.sendToAllPlayers(SyncMobEffectPacket.removeMobEffectPacket(eventIn.getEntity().m_19879_(), eventIn.getEffect()));
                }
            }
            // Removing SHRINKED also requests a refresh so the entity returns to its normal size.
            if (eventIn.getEffect() == MobEffectsRegistry.SHRINKED.get()) {
                eventIn.getEntity().m_20049_(EntityEvents.REFRESH_DIMENSIONS_TAG);
            }
        }
    }

    /**
     * Sync expired Bubble Wrapped, Chilled and Shrinked effects to all clients.
     */
    @SubscribeEvent
    public static void onMobEffectExpiredEvent(MobEffectEvent.Expired eventIn) {
        // Same flow as removal, but the effect type is read from the expiring instance.
        if (eventIn.getEffectInstance() != null) {
            if (!eventIn.getEntity().m_9236_().m_5776_()) {
                if (eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.BUBBLE_WRAPPED.get()
                        || eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.CHILLED.get()
                        || eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.SHRINKED.get()
                ) {
                    DevilFruitsNetwork.sendToAllPlayers(SyncMobEffectPacket.removeMobEffectPacket(eventIn.getEntity().m_19879_(), eventIn.getEffectInstance().m_19544_()));
                }
            }
            if (eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.SHRINKED.get()) {
                eventIn.getEntity().m_20049_(EntityEvents.REFRESH_DIMENSIONS_TAG);
            }
        }
    }

    @SubscribeEvent
    public static void onMobEffectApplicableEvent(MobEffectEvent.Applicable eventIn) {
        // DENY keeps ELECTRIFIED from being applied to entities that RubberBody.hasRubberBody
        // reports.
        if (eventIn.getEffectInstance().m_19544_() == MobEffectsRegistry.ELECTRIFIED.get() && RubberBody.hasRubberBody(eventIn.getEntity())) {
            eventIn.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onLivingTickEvent(LivingEvent.LivingTickEvent eventIn) {
        LivingEntity livingEntity = eventIn.getEntity();
        Level level = livingEntity.m_9236_();
        DevilFruitsDataInterface devilFruitsData = livingEntity.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

        // Applies to every living entity, with or without fruit data: while wrapped, m_20301_ is
        // set to its own m_6062_ value each tick.
        if (livingEntity.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get())) {
            livingEntity.m_20301_(livingEntity.m_6062_());
        }

        if (devilFruitsData != null && devilFruitsData.hasAnyFruit()) {
            // Recomputed every tick, so the locks follow the current water state with no stored
            // flag.
            boolean shouldLockUser = false;

            // Water neutralization
            if (!livingEntity.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get())) {
                if (devilFruitsData.isNeutralizedByWater(livingEntity)) {
                    // Each effect has duration 219 and is reapplied every tick, so it persists
                    // while the condition holds and runs out 219 ticks after it stops.
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 219, 0, false, false));
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 219, 0, false, false));
                    // Only entities without f_19592_ get the amplifier-2 effects and the movement
                    // lock.
                    if (!livingEntity.m_21023_(MobEffects.f_19592_)) {
                        shouldLockUser = true;
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 219, 2, false, false));
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 219, 2, false, false));
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 219, 2, false, false));
                    }
                } else if (livingEntity.m_20069_()) {
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 219, 0, false, false));
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 219, 0, false, false));
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 219, 0, false, false));
                }
            }

            // All locks share WATER_WEAKNESS_LOCK_KEY, so unlocking here releases only what this
            // handler locked.
            if (shouldLockUser) {
                PlayerHelper.lockMovements(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
                PlayerHelper.lockCrouching(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
                PlayerHelper.lockCamera(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
            } else {
                PlayerHelper.unlockMovements(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
                PlayerHelper.unlockCrouching(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
                PlayerHelper.unlockCamera(livingEntity, DevilFruitsDataInterface.WATER_WEAKNESS_LOCK_KEY);
            }
        }

        if (!level.f_46443_ && devilFruitsData != null) {
            // Abilities update every tick on the non-client level, before any sync, so a packet
            // carries the updated state.
            devilFruitsData.updateAbilities(livingEntity);
            if (devilFruitsData.shouldSyncToClients()) {
                double x = livingEntity.m_20182_().f_82479_;
                double y = livingEntity.m_20182_().f_82480_;
                double z = livingEntity.m_20182_().f_82481_;
                // The m_11312_ value times 16 gives the TargetPoint radius; for example 10 gives
                // 160.
                int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                DevilFruitsNetwork.sendToNearPlayers(
                        new SyncDevilFruitsDataMessage(livingEntity.m_19879_(), devilFruitsData),
                        new PacketDistributor.TargetPoint(x, y, z, viewDistance, livingEntity.m_9236_().m_46472_())
                );
                // Cleared right after sending, so one request yields exactly one packet.
                devilFruitsData.setSyncToClientsBoolean(false);
            } else if (livingEntity.f_19797_ % 100 == 0) {
                // Periodically re-sync clients.
                devilFruitsData.setSyncToClientsBoolean(true);
            }
        }

        if (livingEntity.m_19880_().contains(EntityEvents.REFRESH_DIMENSIONS_TAG)) {
            // Removed before m_6210_ so the refresh runs once rather than on every tick.
            eventIn.getEntity().m_20137_(EntityEvents.REFRESH_DIMENSIONS_TAG);
            livingEntity.m_6210_();
        }

        // Suke Suke Invisibility effect
        if (livingEntity instanceof Mob && ((Mob) livingEntity).m_5448_() != null
                && ((Mob) livingEntity).m_5448_().m_19880_().contains(Invisibility.SUKE_SUKE_INVISIBILITY_TAG.toString())) {
            ((Mob) livingEntity).m_6710_(null);
        }
    }

    /**
     * Suke Suke Invisibility effect
     */
    @SubscribeEvent
    public static void onLivingChangeTargetEvent(LivingChangeTargetEvent eventIn) {
        LivingEntity livingEntity = eventIn.getEntity();
        LivingEntity newTarget = eventIn.getNewTarget();
        if (newTarget != null && newTarget.m_19880_().contains(Invisibility.SUKE_SUKE_INVISIBILITY_TAG.toString())) {
            // Squared-distance threshold: 1 normally, 100 when the target is this entity's
            // m_21188_. A target 5 blocks away (25) is dropped normally but kept in that case.
            double undetectableSqrDistance = livingEntity.m_21188_() != newTarget? 1 : 10 * 10;
            // Only MOB_TARGET and BEHAVIOR_TARGET changes are cancelled; other target types pass
            // through.
            if ((eventIn.getTargetType() == LivingChangeTargetEvent.LivingTargetType.MOB_TARGET
                    || eventIn.getTargetType() == LivingChangeTargetEvent.LivingTargetType.BEHAVIOR_TARGET)
                    && livingEntity.m_20280_(newTarget) > undetectableSqrDistance) {
                eventIn.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onEntitySizeEvent(EntityEvent.Size eventIn) {
        if (eventIn.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity) eventIn.getEntity();
            // isAddedToWorld keeps this from running while the entity is still being constructed,
            // when effects cannot be read yet.
            if (livingEntity.isAddedToWorld() && livingEntity.m_21023_(MobEffectsRegistry.SHRINKED.get())) {
                // Starts from the dimensions for the current m_20089_, so repeated refreshes don't
                // shrink an already shrunk size again.
                EntityDimensions dimensions = livingEntity.m_6972_(livingEntity.m_20089_());
                // Example: f_20378_ 1.8 and f_20377_ 0.6 give height 0.9, width 0.4 and eye height
                // 0.81.
                float newHeight = dimensions.f_20378_ / 2f;
                float newWidth = dimensions.f_20377_ / 1.5f;
                // The false argument makes these dimensions scalable rather than fixed.
                eventIn.setNewSize(new EntityDimensions(newWidth, newHeight, false));
                eventIn.setNewEyeHeight(newHeight * 0.9f);
            }
        }
    }
}
