/*
 * Mera Mera ability that summons or takes over a FlameEmperorEntity and steers it through a state
 * string kept in the ability's additional data. onUniqueActivation either seizes a
 * FlameEmperorEntity targeted within 100 or, when m_5776_ is false, spawns a new one. In both
 * cases it stores the entity's UUID under flame_emperor_uuid. onNotStopped toggles the entity
 * between CONTROLLED and GOING_DOWN. onPassiveActivation and shouldReallyStop end the ability once
 * the entity can no longer be found, but only after a short grace window. onStop releases the
 * entity and clears the stored keys.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.entities.projectiles.FlameEmperorEntity;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

public class FlameEmperor extends AbstractPassiveDevilFruitActiveAbility implements IMultiActivation
{
    @Override
    public int getUnlockingLevel()
    {
        // The unlock level is fixed at 20 here rather than read from ConfigHelper.
        return 20;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.flame_emperor");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.flame_emperor");
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);

        // Looks for a target within reach 100 using the default filter. A result that is not a
        // FlameEmperorEntity is ignored below.
        Entity potentialAlreadyExistingFlameEmperor = EntityHelper.getTargetedEntity(userIn, 100, EntityHelper.DEFAULT_GET_TARGETED_ENTITY).orElse(null);

        // Taking over an existing entity runs on both sides: it is set to CONTROLLED, its UUID is
        // stored and m_5602_ is given the user.
        if(potentialAlreadyExistingFlameEmperor instanceof FlameEmperorEntity)
        {
            ((FlameEmperorEntity) potentialAlreadyExistingFlameEmperor).setState(FlameEmperorEntity.States.CONTROLLED);
            abilityDataIn.getAdditionalData().m_128362_("flame_emperor_uuid", potentialAlreadyExistingFlameEmperor.m_20148_());
            ((FlameEmperorEntity) potentialAlreadyExistingFlameEmperor).m_5602_(userIn);
        }

        // Only the m_5776_-true branch records the activation's f_19797_, which the grace checks
        // in onPassiveActivation and shouldReallyStop compare against.
        if(userIn.m_9236_().m_5776_())
        {
            abilityDataIn.getAdditionalData().m_128405_("tick_count_during_unique_activation", userIn.f_19797_); // needed to prevent the potential first tick desync issue
        }
        else
        {
            // A new entity is spawned unless an existing FlameEmperorEntity was taken over above.
            if(!(potentialAlreadyExistingFlameEmperor instanceof FlameEmperorEntity))
            {
                // The spawn point is 5 above the user's m_146892_ position.
                Vec3 spawnPosition = userIn.m_146892_().m_82520_(0,5,0);

                FlameEmperorEntity flameEmperor = new FlameEmperorEntity(EntitiesRegistry.FLAME_EMPEROR.get(), userIn.m_9236_());

                flameEmperor.m_5602_(userIn);
                flameEmperor.m_146884_(spawnPosition);
                flameEmperor.setState(FlameEmperorEntity.States.CONTROLLED);
                // Owner, position and CONTROLLED state are all set before m_7967_ adds the entity
                // to the level.
                userIn.m_9236_().m_7967_(flameEmperor);

                abilityDataIn.getAdditionalData().m_128362_("flame_emperor_uuid", flameEmperor.m_20148_());

                UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

                if(userMenu != null)
                {
                    // The UUID is also placed in the server-to-client data, and flag 4 is raised.
                    // This is where onPassiveActivation looks when the m_5776_-true side has no
                    // UUID of its own.
                    userMenu.getServerToClientData().m_128362_("flame_emperor_uuid", flameEmperor.m_20148_());
                    userMenu.addServerSynchronizationFlag(4);
                }
            }
        }

        // Every activation resets the state string to controlled, which onNotStopped then toggles.
        abilityDataIn.getAdditionalData().m_128359_("state", "controlled");
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);

        if(userIn.m_9236_().m_5776_())
        {
            // On the m_5776_-true side, a missing UUID is copied from getServerToClientData as
            // soon as that data holds one.
            if(!abilityDataIn.getAdditionalData().m_128441_("flame_emperor_uuid"))
            {
                UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

                if(userMenu != null && userMenu.getServerToClientData().m_128441_("flame_emperor_uuid"))
                {
                    abilityDataIn.getAdditionalData().m_128362_("flame_emperor_uuid", userMenu.getServerToClientData().m_128342_("flame_emperor_uuid"));
                }
            }
        }

        // Grace window: a missing entity only counts once f_19797_ is more than 5 past the stored
        // activation value. Example: with 100 stored, a current value of 104 gives 4, so an empty
        // lookup is ignored. At 106 the difference is 6, and the ability is set to STOPPING.
        boolean shouldTakeIntoAccountFlameEmperorExistence = userIn.f_19797_ - abilityDataIn.getAdditionalData().m_128451_("tick_count_during_unique_activation") > 5;
        Entity flameEmperor = abilityDataIn.getAdditionalData().m_128441_("flame_emperor_uuid") ? LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("flame_emperor_uuid")) : null;

        if(!(flameEmperor instanceof FlameEmperorEntity) && shouldTakeIntoAccountFlameEmperorExistence)
        {
            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);

        // Nothing is released while the state is still PASSIVELY_ACTIVE.
        if(abilityDataIn.getAbilityState() != AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE)
        {
            Entity flameEmperor = abilityDataIn.getAdditionalData().m_128441_("flame_emperor_uuid") ? LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("flame_emperor_uuid")) : null;

            // The entity is set to DISSIPATING and m_5602_ is given null before the stored keys
            // are cleared.
            if(flameEmperor instanceof FlameEmperorEntity)
            {
                ((FlameEmperorEntity) flameEmperor).setState(FlameEmperorEntity.States.DISSIPATING);
                ((FlameEmperorEntity) flameEmperor).m_5602_(null);

                // Only a stop that leaves the ability IN_COOLDOWN sets both timer and duration to
                // the configured release cooldown, so the two stay equal.
                if(abilityDataIn.getAbilityState() == AbilityItem.AbilityData.AbilityState.IN_COOLDOWN)
                {
                    abilityDataIn.setCooldownTimer(ConfigHelper.FLAME_EMPEROR_RELEASE_COOLDOWN_IN_TICKS.get());
                    abilityDataIn.setCooldownDuration(ConfigHelper.FLAME_EMPEROR_RELEASE_COOLDOWN_IN_TICKS.get());
                }
            }

            // All three keys are removed, so the next activation starts with no UUID, tick value
            // or state.
            abilityDataIn.getAdditionalData().m_128473_("flame_emperor_uuid");
            abilityDataIn.getAdditionalData().m_128473_("tick_count_during_unique_activation");
            abilityDataIn.getAdditionalData().m_128473_("state");

            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

            if(userMenu != null)
            {
                userMenu.addServerSynchronizationFlag(64);
            }
        }
    }

    @Override
    public boolean shouldReallyStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn)
    {
        boolean shouldTakeIntoAccountFlameEmperorExistence = userIn.f_19797_ - abilityDataIn.getAdditionalData().m_128451_("tick_count_during_unique_activation") > 5;
        // The UUID is looked up only after the grace window has passed. Within those first ticks
        // flameEmperor stays null, but the last term of the return is false anyway.
        Entity flameEmperor = shouldTakeIntoAccountFlameEmperorExistence && abilityDataIn.getAdditionalData().m_128441_("flame_emperor_uuid") ? LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("flame_emperor_uuid")) : null;

        // Stops on FORCED_STOP, when m_6047_ is true for the user, or when the window has passed
        // and nothing was found. A missing UUID key also leaves flameEmperor null, so that case
        // stops too.
        return reasonIn.equals(FORCED_STOP) || userIn.m_6047_() || (shouldTakeIntoAccountFlameEmperorExistence && flameEmperor == null);
    }

    public AbilityItem.AbilityData.AbilityState getNextState(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn)
    {
        // Always returns PASSIVELY_ACTIVE, whatever the reason.
        return AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE;
    }

    @Override
    public void onNotStopped(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn)
    {
        IMultiActivation.super.onNotStopped(userIn, abilityDataIn, reasonIn);

        Entity flameEmperor = abilityDataIn.getAdditionalData().m_128441_("flame_emperor_uuid") ? LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("flame_emperor_uuid")) : null;

        if(flameEmperor instanceof FlameEmperorEntity)
        {
            // A missing state key reads as the empty string, which matches neither branch, so
            // nothing changes.
            String state = abilityDataIn.getAdditionalData().m_128441_("state") ? abilityDataIn.getAdditionalData().m_128461_("state") : "";

            if(state.equals("controlled"))
            {
                abilityDataIn.getAdditionalData().m_128359_("state", "going_down");

                // The target is the block looked at within 100, clipping against colliders and any
                // fluid.
                Vec3 lookedPosition = EntityHelper.getEntityLookedBlock(userIn, 100, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, true).m_82450_();

                // The velocity is the unit vector from the entity toward the looked point, scaled
                // to 0.5. Example: an entity at (0,10,0) and a point at (0,0,0) give (0,-0.5,0).
                flameEmperor.m_20256_(lookedPosition.m_82549_(flameEmperor.m_20182_().m_82548_()).m_82541_().m_82490_(0.5));

                ((FlameEmperorEntity) flameEmperor).setState(FlameEmperorEntity.States.GOING_DOWN);
            }
            else if(state.equals("going_down"))
            {
                abilityDataIn.getAdditionalData().m_128359_("state", "controlled");

                // Switching back zeroes the entity's motion with m_20334_ so it stops before
                // returning to CONTROLLED.
                flameEmperor.m_20334_(0,0,0);

                ((FlameEmperorEntity) flameEmperor).setState(FlameEmperorEntity.States.CONTROLLED);
            }
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // The start check and passive upkeep both cost 10; other types defer to the parent.
        return consumptionTypeIn == Types.CHECK_BEFORE_STARTING || consumptionTypeIn == Types.IS_PASSIVE ? 10 : super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // A fixed 200; onStop overrides both timer and duration with the configured release
        // cooldown when a stop lands in IN_COOLDOWN.
        return 200;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
}
