/*
 * Base for fruit-backed active abilities. Starting is gated by canUseFruit, each of the three
 * check and start consumption types costs 1 energy, and the unusable cross turns blue when the
 * user holds a fruit it cannot currently use. On each unique activation of a non-passive ability,
 * getUsageExperienceGain points go to the mastery of the fruit returned by getFruit.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities;

import fr.telberio.devilfruits.common.abilities.IDevilFruit;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICondition;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IPassive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IUnusableAbility;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractDevilFruitActiveAbility extends AbstractActiveAbility implements IDevilFruit, ICondition, IUnusableAbility, IEnergyConsuming
{
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return this.canUseFruit(userIn);
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Types consumptionTypeIn)
    {
        // Returns 1 for CHECK_BEFORE_STARTING, CHECK_CONTINE_PASSIVE and IN_STARTING, and 0 for
        // every other type.
        return consumptionTypeIn == Types.CHECK_BEFORE_STARTING || consumptionTypeIn == Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == Types.IN_STARTING ? 1 : 0;
    }

    @Override
    public Color getUnusableCrossColor(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        // The cross is blue only when the capability exists, some fruit is held and canUseFruits
        // returns false; otherwise the interface default decides.
        if(devilFruitsData != null && devilFruitsData.hasAnyFruit() && !devilFruitsData.canUseFruits(userIn))
        {
            return BLUE_CROSS;
        }
        return IUnusableAbility.super.getUnusableCrossColor(userIn, abilityDataIn);
    }

    public int getUsageExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 1;
    }

    public void earnExperience(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int amountIn)
    {
        // Zero or negative amounts are ignored, and nothing happens when the user lacks the
        // capability.
        if(amountIn > 0)
        {
            userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).ifPresent(devilFruitData -> devilFruitData.getMastery(this.getFruit(userIn)).addExperience(amountIn));
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);
        // Passive abilities are skipped here; AbstractPassiveDevilFruitActiveAbility grants their
        // experience over time through onPassiveActivation instead.
        if(!(this instanceof IPassive))
        {
            this.earnExperience(userIn, abilityDataIn, this.getUsageExperienceGain(userIn, abilityDataIn));
        }
    }
}
