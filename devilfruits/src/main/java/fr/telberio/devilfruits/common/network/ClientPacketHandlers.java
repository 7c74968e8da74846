/*
 * Client-side handlers, one overload per server-to-client packet type, that apply each packet's
 * payload to the client world. They cover adding or removing a mob effect, loading devil fruits
 * capability data, spawning randomized particles, switching GeckoLib animations, refreshing the
 * cached loot table list and rebuilding a vehicle's passengers. Handlers that target an entity
 * resolve it from the int id in the packet through the same m_6815_ call on f_91073_. They do
 * nothing when that yields no suitable entity or capability. Apart from writing the shared
 * ClientDataHelper.loot_tables list, they keep no state of their own.
 */
package fr.telberio.devilfruits.common.network;

import fr.telberio.devilfruits.client.helpers.ClientDataHelper;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.network.server_packets.GomuAnimationsPacket;
import fr.telberio.devilfruits.common.network.server_packets.LootTablePacket;
import fr.telberio.devilfruits.common.network.server_packets.SendParticlesPacket;
import fr.telberio.devilfruits.common.network.server_packets.SyncDevilFruitsDataMessage;
import fr.telberio.devilfruits.common.network.server_packets.SyncMobEffectPacket;
import fr.telberio.devilfruits.common.network.server_packets.SyncVehiclePassengers;
import fr.telberio.devilfruits.common.network.server_packets.TransformationAnimationsPacket;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public class ClientPacketHandlers {

    /**
     * Rebuilds the effect from the packet's duration, amplifier and display flags. It then either
     * adds it or removes the effect type, posting the matching Forge MobEffectEvent first.
     */
    public static void handlePacket(SyncMobEffectPacket messageIn, Supplier<NetworkEvent.Context> contextIn) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Entity targetEntity = minecraft.f_91073_.m_6815_(messageIn.getEntityId());

        // The instanceof test also fails for a null lookup result, so a missing or non-living
        // target makes the packet a no-op.
        if(targetEntity instanceof LivingEntity) {
            MobEffect mobEffect = ForgeRegistries.MOB_EFFECTS.getValue(messageIn.getMobEffect());
            if (messageIn.shouldAddEffect()) {
                MobEffectInstance newInstance = new MobEffectInstance(ForgeRegistries.MOB_EFFECTS.getValue(messageIn.getMobEffect()), messageIn.getDuration(),
                        messageIn.getAmplifier(), messageIn.isAmbient(), messageIn.isVisible(), messageIn.isShowIcon());
                // The Added event gets the entity's current instance of the same effect from
                // m_21124_ as its old value. The post result is not checked, so the effect is
                // applied whatever listeners do.
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added((LivingEntity)targetEntity, ((LivingEntity)targetEntity).m_21124_(mobEffect), newInstance, null));
                ((LivingEntity)targetEntity).m_7292_(newInstance);
            } else {
                // EVENT_BUS.post returns true when a listener cancels the Remove event, and in
                // that case the effect is left on the entity.
                if (!MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove((LivingEntity) targetEntity, mobEffect)))
                    ((LivingEntity) targetEntity).m_21195_(ForgeRegistries.MOB_EFFECTS.getValue(messageIn.getMobEffect()));
            }
        }
    }

    /**
     * The payload is one compound tag holding the entity id under "target_id" and the capability
     * data under "serialized_nbt". If the entity lacks the DEVIL_FRUITS_DATA capability, ifPresent
     * skips deserialization.
     */
    public static void handlePacket(SyncDevilFruitsDataMessage messageIn, Supplier<NetworkEvent.Context> contextIn) {
        final int targetId = messageIn.dataMessage.m_128451_("target_id");
        final CompoundTag serialized_nbt = messageIn.dataMessage.m_128469_("serialized_nbt");

        final Minecraft minecraft = Minecraft.m_91087_();
        final Entity targetEntity = minecraft.f_91073_.m_6815_(targetId);

        if(targetEntity != null) {
            targetEntity.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).ifPresent(capability -> {
                capability.deserializeForSyncing(serialized_nbt);
            });
        }
    }

    /**
     * Spawns count particles with zero velocity arguments, each at its own random offset around
     * the packet position. The x and z offsets come from MathHelper.randomFloat(-halfWidth,
     * halfWidth) and the y offset from randomFloat(-halfHeight, halfHeight). For example, posX 10
     * with halfWidth 2 places x around 8 to 12. A count of 0 or less spawns nothing.
     */
    public static void handlePacket(SendParticlesPacket messageIn, Supplier<NetworkEvent.Context> contextIn) {
        final Minecraft minecraft = Minecraft.m_91087_();
        ParticleOptions type = messageIn.getParticleType();
        double posX = messageIn.getPosX();
        double posY = messageIn.getPosY();
        double posZ = messageIn.getPosZ();
        float halfWidth = messageIn.getHalfWidth();
        float halfHeight = messageIn.getHalfHeight();
        int count = messageIn.getParticleCount();
        for(int i = 0; i < count; i++) {
            ParticleOptions typeUsed = type;
            // The two LOGIC_ lightning types are matched by identity against the registered
            // objects. For every particle they are swapped for whatever DevilFruitAbilitiesHelper
            // returns at that moment; all other types are spawned as sent.
            if(type == ParticleTypesRegistry.LOGIC_LIGHTNING_BOLT_PARTICLE.get())
                typeUsed = DevilFruitAbilitiesHelper.getLightningBoltParticle();
            else if(type == ParticleTypesRegistry.LOGIC_GAMMA_LIGHTNING_BOLT_PARTICLE.get())
                typeUsed = DevilFruitAbilitiesHelper.getGammaLightningBoltParticle();
            double x = posX + MathHelper.randomFloat(-halfWidth, halfWidth);
            double y = posY + MathHelper.randomFloat(-halfHeight, halfHeight);
            double z = posZ + MathHelper.randomFloat(-halfWidth, halfWidth);
            minecraft.f_91073_.m_7106_(typeUsed, x, y, z, 0, 0, 0);
        }
    }

    /**
     * Switches an animation on the rubber-human model stored in the target's devil fruits data.
     * The controller is picked by key and gets a one-step RawAnimation with the packet's animation
     * name and loop type.
     */
    public static void handlePacket(GomuAnimationsPacket messageIn, Supplier<NetworkEvent.Context> contextIn) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Entity targetEntity = minecraft.f_91073_.m_6815_(messageIn.getEntityId());
        DevilFruitsDataInterface devilFruitsData = null;
        if(targetEntity != null)
            devilFruitsData = targetEntity.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        // Entity, capability and rubber human are checked in that order, so an unknown key is the
        // only case that reaches the controller check below.
        if(targetEntity != null && devilFruitsData != null && devilFruitsData.getRubberHuman() != null) {
            AnimationController<? extends AnimatedHuman> controller = devilFruitsData.getRubberHuman().getAnimationController(messageIn.getAnimationControllerKey());
            if(controller != null) {
                controller.setAnimation(RawAnimation.begin().then(messageIn.getNewAnimation(), messageIn.getAnimationLoopType().getLoopType()));
                // Resetting after setAnimation makes the controller replay from the start even
                // when the same animation was already set.
                controller.forceAnimationReset();
            }

        }
    }

    /**
     * Mirrors the Gomu handler, but acts on the transformation entity held in the speedscore user
     * menu capability. Here the controller is stopped before the new animation is set, not reset
     * after it.
     */
    public static void handlePacket(TransformationAnimationsPacket messageIn, Supplier<NetworkEvent.Context> contextIn) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Entity targetEntity = minecraft.f_91073_.m_6815_(messageIn.getEntityId());
        UserMenuInterface userMenu = null;
        if(targetEntity != null)
            userMenu = targetEntity.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // The pattern match also rejects a null transformation entity.
        if(targetEntity != null && userMenu != null && userMenu.getTransformationEntity() instanceof AbstractTransformationEntity transformationEntity) {
            AnimationController<? extends AbstractTransformationEntity> controller = transformationEntity.getController(messageIn.getAnimationControllerKey());
            if(controller != null) {
                controller.stop();
                controller.setAnimation(RawAnimation.begin().then(messageIn.getNewAnimation(), messageIn.getAnimationLoopType().getLoopType()));
            }

        }
    }

    public static void handlePacket(LootTablePacket messageIn, Supplier<NetworkEvent.Context> contextIn) {
        // Clearing first means the collection ends up holding only the keys from the most recent
        // packet.
        ClientDataHelper.loot_tables.clear();
        for(ResourceLocation lootTableKey : messageIn.getLootTables())
            ClientDataHelper.loot_tables.add(lootTableKey);
    }

    /**
     * Rebuilds the vehicle's passenger links from the packet's id list. Ids that resolve to no
     * entity are skipped, and each found passenger is attached with m_7998_(entity, true).
     */
    public static void handlePacket(SyncVehiclePassengers messageIn, Supplier<NetworkEvent.Context> contextIn) {
        final Minecraft minecraft = Minecraft.m_91087_();
        Entity entity = minecraft.f_91073_.m_6815_(messageIn.getVehicle());
        if(entity != null) {
            // Remember whether the local player was already riding before the passengers are rebuilt
            boolean playerIsOnEntity = entity.m_20367_(minecraft.f_91074_);
            // Called once on the vehicle before any passenger from the packet is attached.
            entity.m_20153_();
            for(int passengerId : messageIn.getPassengers()) {
                Entity passenger = minecraft.f_91073_.m_6815_(passengerId);
                if(passenger != null) {
                    passenger.m_7998_(entity, true);
                    // The boat rotation copy and the onboard message run only for the player held
                    // in f_91074_. They are skipped when that player was already on the vehicle
                    // before this packet, so a resync of an ongoing ride shows nothing.
                    if (passenger == minecraft.f_91074_ && !playerIsOnEntity) {
                        // For a boat, three rotation fields of the player are all set to the
                        // vehicle's m_146908_ value.
                        if (entity instanceof Boat) {
                            minecraft.f_91074_.f_19859_ = entity.m_146908_();
                            minecraft.f_91074_.m_146922_(entity.m_146908_());
                            minecraft.f_91074_.m_5616_(entity.m_146908_());
                        }
                        // Builds the translatable "mount.onboard" text with one argument taken
                        // from f_91066_.f_92090_. The same component is then passed to two client
                        // outputs.
                        Component component = Component.m_237110_("mount.onboard", minecraft.f_91066_.f_92090_.m_90863_());
                        minecraft.f_91065_.m_93063_(component, false);
                        minecraft.m_240477_().m_168785_(component);
                    }
                }
            }
        }
    }
}
