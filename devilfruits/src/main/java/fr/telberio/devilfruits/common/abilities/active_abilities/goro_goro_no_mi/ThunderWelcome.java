/*
 * Lets a user summon and steer a ThunderWelcomeEntity as a multi-activation ability. The first
 * activation does one of two things. It takes control of a ThunderWelcomeEntity the user is
 * looking at within 100 blocks, or, on the server, it spawns a new one above the looked-at block.
 * The entity's UUID is kept in the ability's additional data and sent to the client through the
 * user menu's server-to-client data. Each later activation that does not stop the ability switches
 * the entity between controlled and going_down. The passive tick and shouldReallyStop end the
 * ability once the entity can no longer be found, after a five-tick grace period counted from
 * activation.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.entities.projectiles.ThunderWelcomeEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

public class ThunderWelcome extends AbstractPassiveDevilFruitActiveAbility implements IMultiActivation {
    public int getUnlockingLevel() {
        return 20;
    }

    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.thunder_welcome");
    }

    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.thunder_welcome");
    }

    /**
     * Runs on both sides. Either side can take over a targeted entity, but only the server spawns
     * a new one.
     */
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);
        // A miss becomes null through orElse(null), and a null result is what later selects the
        // spawn branch.
        Entity potentialAlreadyExistingThunderWelcome = EntityHelper.getTargetedEntity(userIn, 100, EntityHelper.DEFAULT_GET_TARGETED_ENTITY).orElse(null);
        // A targeted entity of any other type is also non-null, so then nothing is spawned and no
        // UUID is stored.
        if (potentialAlreadyExistingThunderWelcome instanceof ThunderWelcomeEntity) {
            ((ThunderWelcomeEntity)potentialAlreadyExistingThunderWelcome).setState(ThunderWelcomeEntity.States.CONTROLLED);
            ((ThunderWelcomeEntity)potentialAlreadyExistingThunderWelcome).m_5602_(userIn);
            // The stored UUID is how onPassiveActivation, onNotStopped and onStop find the entity
            // again.
            abilityDataIn.getAdditionalData().m_128362_("thunder_welcome_uuid", potentialAlreadyExistingThunderWelcome.m_20148_());
        }

        // Only the client records the activation tick. On the server the key is absent and reads
        // as 0, so there the grace check passes as soon as the user's tick count exceeds 5.
        if (userIn.m_9236_().m_5776_()) {
            abilityDataIn.getAdditionalData().m_128405_("tick_count_during_unique_activation", userIn.f_19797_);
        } else if (potentialAlreadyExistingThunderWelcome == null) {
            Vec3 lookedPosition = EntityHelper.getEntityLookedBlock(userIn, 100.0D, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, true).m_82450_();
            // Caps the climb at 50 blocks: a looked-at y of 64 gives yMax 114, so in open sky the
            // loop stops at y 114.
            double yMax = lookedPosition.m_7098_() + 50.0D;

            // Rise while the block above is air, at most 50 blocks up
            for(; userIn.m_9236_().m_8055_(BlockPos.m_274446_(lookedPosition.m_82520_(0.0D, 1.0D, 0.0D))).m_60795_() && lookedPosition.m_7098_() < yMax; lookedPosition = lookedPosition.m_82520_(0.0D, 1.0D, 0.0D)) {
            }

            // Owner, position and CONTROLLED state are all set before the entity is added to the
            // level.
            ThunderWelcomeEntity thunderWelcome = new ThunderWelcomeEntity(EntitiesRegistry.THUNDER_WELCOME.get(), userIn.m_9236_());
            thunderWelcome.m_5602_(userIn);
            thunderWelcome.m_146884_(lookedPosition);
            thunderWelcome.setState(ThunderWelcomeEntity.States.CONTROLLED);
            userIn.m_9236_().m_7967_(thunderWelcome);
            abilityDataIn.getAdditionalData().m_128362_("thunder_welcome_uuid", thunderWelcome.m_20148_());
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                // The client's onPassiveActivation copies the UUID from this server-to-client tag,
                // because the client never spawns the entity itself.
                userMenu.getServerToClientData().m_128362_("thunder_welcome_uuid", thunderWelcome.m_20148_());
                userMenu.addServerSynchronizationFlag(4);
            }
        }

        // The string state drives the toggle in onNotStopped on both sides and always starts as
        // controlled.
        abilityDataIn.getAdditionalData().m_128359_("state", "controlled");
    }

    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        // The client copies the UUID only while it has none of its own, so a UUID taken from a
        // targeted entity is not overwritten.
        if (userIn.m_9236_().m_5776_() && !abilityDataIn.getAdditionalData().m_128441_("thunder_welcome_uuid")) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null && userMenu.getServerToClientData().m_128441_("thunder_welcome_uuid")) {
                abilityDataIn.getAdditionalData().m_128362_("thunder_welcome_uuid", userMenu.getServerToClientData().m_128342_("thunder_welcome_uuid"));
            }
        }

        // Example: activated at client tick 100, ticks 101 to 105 give a difference of at most 5
        // and a missing entity is tolerated. From tick 106 on, a missing entity forces STOPPING.
        boolean shouldTakeIntoAccountThunderWelcomeExistence = (double)(userIn.f_19797_ - abilityDataIn.getAdditionalData().m_128451_("tick_count_during_unique_activation")) > (double)5.0F;
        Entity thunderWelcome = abilityDataIn.getAdditionalData().m_128441_("thunder_welcome_uuid") ? LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("thunder_welcome_uuid")) : null;
        if (!(thunderWelcome instanceof ThunderWelcomeEntity) && shouldTakeIntoAccountThunderWelcomeExistence) {
            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
        }

    }

    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        // Cleanup runs only when the ability is not PASSIVELY_ACTIVE at stop time; otherwise the
        // entity and all stored keys are kept.
        if (abilityDataIn.getAbilityState() != AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE) {
            Entity thunderWelcome = abilityDataIn.getAdditionalData().m_128441_("thunder_welcome_uuid") ? LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("thunder_welcome_uuid")) : null;
            // The entity is not removed here but left in the world with no owner and in
            // DISSIPATING state.
            if (thunderWelcome instanceof ThunderWelcomeEntity) {
                ((ThunderWelcomeEntity)thunderWelcome).setState(ThunderWelcomeEntity.States.DISSIPATING);
                ((ThunderWelcomeEntity)thunderWelcome).m_5602_((Entity)null);
            }

            // Removing all three keys makes the next activation start with no stale UUID, grace
            // tick or toggle state.
            abilityDataIn.getAdditionalData().m_128473_("thunder_welcome_uuid");
            abilityDataIn.getAdditionalData().m_128473_("tick_count_during_unique_activation");
            abilityDataIn.getAdditionalData().m_128473_("state");
        }
    }

    /**
     * True on FORCED_STOP, when m_6047_ is true, or after the grace period when the stored entity
     * is not found. With no UUID stored in that period it also counts as missing.
     */
    public boolean shouldReallyStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn) {
        boolean shouldTakeIntoAccountThunderWelcomeExistence = (double)(userIn.f_19797_ - abilityDataIn.getAdditionalData().m_128451_("tick_count_during_unique_activation")) > (double)5.0F;
        Entity thunderWelcome = shouldTakeIntoAccountThunderWelcomeExistence && abilityDataIn.getAdditionalData().m_128441_("thunder_welcome_uuid") ? LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("thunder_welcome_uuid")) : null;
        return reasonIn.equals(FORCED_STOP) || userIn.m_6047_() || shouldTakeIntoAccountThunderWelcomeExistence && thunderWelcome == null;
    }

    /**
     * Always names PASSIVELY_ACTIVE as the state to move to.
     */
    public AbilityItem.AbilityData.AbilityState getNextState(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn) {
        return AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE;
    }

    public void onNotStopped(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn) {
        IMultiActivation.super.onNotStopped(userIn, abilityDataIn, reasonIn);
        Entity thunderWelcome = abilityDataIn.getAdditionalData().m_128441_("thunder_welcome_uuid") ? LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("thunder_welcome_uuid")) : null;
        if (thunderWelcome instanceof ThunderWelcomeEntity) {
            // A missing state key reads as an empty string, so neither branch runs and the entity
            // keeps its motion.
            String state = abilityDataIn.getAdditionalData().m_128441_("state") ? abilityDataIn.getAdditionalData().m_128461_("state") : "";
            if (state.equals("controlled")) {
                abilityDataIn.getAdditionalData().m_128359_("state", "going_down");
                Vec3 lookedPosition = EntityHelper.getEntityLookedBlock(userIn, 100.0D, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, true).m_82450_();
                // Velocity is the unit vector from the entity toward the looked-at point, scaled
                // to 0.3. An entity at (0,100,0) and a target at (0,60,30) give direction
                // (0,-0.8,0.6) and velocity (0,-0.24,0.18).
                thunderWelcome.m_20256_(lookedPosition.m_82549_(thunderWelcome.m_20182_().m_82548_()).m_82541_().m_82490_(0.3D));
                ((ThunderWelcomeEntity)thunderWelcome).setState(ThunderWelcomeEntity.States.GOING_DOWN);
            } else if (state.equals("going_down")) {
                abilityDataIn.getAdditionalData().m_128359_("state", "controlled");
                // Zeroing the motion makes the entity hold its place while it is controlled again.
                thunderWelcome.m_20334_((double)0.0F, (double)0.0F, (double)0.0F);
                ((ThunderWelcomeEntity)thunderWelcome).setState(ThunderWelcomeEntity.States.CONTROLLED);
            }
        }

    }

    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 5;
    }

    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }
}
