/*
 * Runs a light-jewel barrage: while active, each passive tick spawns five LightJewel entities
 * around the user on the server, and alternates arm swings on the client. A "sacred_jewels_active"
 * flag in the user menu's side-specific data marks the ability as running; onStart sets it, onStop
 * removes it and isUsingAbility reads it. onUniqueActivation turns on the LightStationaryFlight
 * effect and onStop turns it off, unless flight was already on, in which case a marker in the
 * ability data tells onStop to leave it running.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.pika_pika_no_mi.LightStationaryFlight;
import fr.telberio.devilfruits.common.entities.projectiles.LightJewel;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class SacredJewels extends AbstractPassiveDevilFruitActiveAbility {

    /**
     * Abilities stopped in onStart. LightForm is not listed, so it may stay active alongside this
     * one.
     */
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet<>(Arrays.asList(
            LightTravel.class,
            LightSword.class
    ));

    @Override
    public int getUnlockingLevel() {
        return 10;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.sacred_jewels");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.sacred_jewels");
    }

    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);

        AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
        final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // The flag goes into client data or server data depending on m_5776_. isUsingAbility
            // picks the data the same way, so each side only sees its own flag.
            final CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128379_("sacred_jewels_active", true);
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);

        final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // Only acts if the user owns the stationary-flight effect; without it nothing is
            // enabled and onStop has nothing to undo.
            if (userMenu.getEffectAbilities().containsKey(LightStationaryFlight.KEY)) {
                if (AbstractFlightEffect.isFlying(userIn, LightStationaryFlight.KEY)) {
                    // Records that flight predates this ability, so onStop will not switch off
                    // flight the user turned on independently.
                    abilityDataIn.getAdditionalData().m_128379_("isStationaryFlightAlreadyActive", true);
                } else {
                    ((AbstractFlightEffect) userMenu.getEffectAbilities().get(LightStationaryFlight.KEY)).enableFlight(userIn);
                }
            }
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        if (userIn.m_9236_().m_5776_()) {
            // Swings alternate every 5 ticks of f_19797_: at 10 the off hand, at 15 the main hand,
            // at 20 the off hand again. Ticks not divisible by 5 do nothing.
            if (userIn.f_19797_ % 10 == 0) {
                userIn.m_6674_(InteractionHand.OFF_HAND);
            } else if (userIn.f_19797_ % 5 == 0) {
                userIn.m_6674_(InteractionHand.MAIN_HAND);
            }
        } else {
            // Server side spawns 5 jewels per tick. Each jewel is shifted from its initial
            // position by a random offset in [-2, 2] on each axis before being added to the level.
            for (int i = 0; i < 5; i++) {
                final LightJewel jewel = new LightJewel(EntitiesRegistry.LIGHT_JEWEL.get(), userIn, 2.0f, true);
                jewel.m_146884_(jewel.m_20182_().m_82520_(MathHelper.randomFloat(-2.0f, 2.0f), MathHelper.randomFloat(-2.0f, 2.0f), MathHelper.randomFloat(-2.0f, 2.0f)));
                userIn.m_9236_().m_7967_(jewel);
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            final CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128473_("sacred_jewels_active");
            if (userMenu.getEffectAbilities().containsKey(LightStationaryFlight.KEY)) {
                // The marker is consumed here, so the next use starts clean. When the marker is
                // present, flight is left running because it was active before this ability
                // enabled anything.
                if (abilityDataIn.getAdditionalData().m_128441_("isStationaryFlightAlreadyActive")) {
                    abilityDataIn.getAdditionalData().m_128473_("isStationaryFlightAlreadyActive");
                } else {
                    ((AbstractFlightEffect) userMenu.getEffectAbilities().get(LightStationaryFlight.KEY)).disableFlight(userIn);
                }
            }
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Costs 5 per check only for starting, continuing the passive and the passive itself;
        // every other consumption type is free.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING
                || consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE
                || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) {
            return 5.0f;
        }

        return 0.0f;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
    }

    /**
     * Reports whether the activity flag is present in the current side's data. A user without the
     * menu capability reads as not using the ability.
     */
    public static boolean isUsingAbility(LivingEntity userIn) {
        final UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            final CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            return data.m_128441_("sacred_jewels_active");
        }

        return false;
    }
}
