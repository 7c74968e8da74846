// Replacement for speedscore's IEnergyConsuming, written from the mod's calls: energy costs of an active ability by lifecycle moment.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import java.text.DecimalFormat;

import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/**
 * The framework asks {@link #getEnergyConsumption} for each {@link Types}: CHECK_* values are
 * thresholds the user's energy must reach (to start, to keep a passive ability on); IS_IN_CASTING
 * and IS_PASSIVE are amounts per second, spent by twentieths each tick; the others are spent at
 * that moment. CUSTOM is for the ability's own use.
 */
public interface IEnergyConsuming
{
    /** Format of the energy amounts shown in labels. */
    DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.##");

    enum Types
    {
        /** Energy needed to start (not spent). */
        CHECK_BEFORE_STARTING,
        /** Spent when the ability starts (onStart). */
        IN_STARTING,
        /** Spent each casting tick. */
        IS_IN_CASTING,
        /** Spent at the unique activation. */
        IN_UNIQUE_ACTIVATION,
        /** Energy needed to keep a passive ability on each tick (not spent). */
        CHECK_CONTINE_PASSIVE,
        /** Spent each passive tick. */
        IS_PASSIVE,
        /** Spent when the ability stops. */
        STOP,
        /** Used by the ability itself. */
        CUSTOM
    }

    default float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Types consumptionTypeIn)
    {
        return 0.0F;
    }

    /** Spends this tick's share of the IS_PASSIVE cost (per second) from the user's energy. */
    default void onPassiveConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        float perSecond = this.getEnergyConsumption(userIn, abilityDataIn, Types.IS_PASSIVE);
        if (perSecond > 0.0F)
        {
            AbilityHelper.consumeAbilityUserEnergy(userIn, perSecond / 20.0F);
        }
    }

    /** Label of the cost shown in the ability's tooltip. */
    default Component getConsumptionAmountLabel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237113_(DECIMAL_FORMAT.format(this.getEnergyConsumption(userIn, abilityDataIn, Types.IN_UNIQUE_ACTIVATION)));
    }
}
