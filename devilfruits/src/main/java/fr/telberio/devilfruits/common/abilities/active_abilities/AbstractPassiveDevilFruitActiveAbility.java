/*
 * Passive variant that gives no experience on activation. Instead, it records a start value under
 * a tag in the ability's additional data when it activates and removes that tag when it stops.
 * onPassiveActivation measures elapsed time from that start. It grants getPassiveExperienceGain
 * (3) whenever the elapsed value is a positive multiple of the interval (300).
 */
package fr.telberio.devilfruits.common.abilities.active_abilities;

import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IPassive;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractPassiveDevilFruitActiveAbility extends AbstractDevilFruitActiveAbility implements IPassive
{
    public static final String PASSIVE_DEVIL_FRUIT_ACTIVE_ABILITY_TICK_START_TAG = "devilfruits:passive_devil_fruit_active_ability_tick_start";

    @Override
    public int getUsageExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 0;
    }

    public int getPassiveTickIntervalForExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 300;
    }

    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 3;
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);
        // Stores userIn.m_9236_().m_46467_() so later passive calls can count from this
        // activation.
        abilityDataIn.getAdditionalData().m_128356_(PASSIVE_DEVIL_FRUIT_ACTIVE_ABILITY_TICK_START_TAG,userIn.m_9236_().m_46467_());
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);
        abilityDataIn.getAdditionalData().m_128473_(PASSIVE_DEVIL_FRUIT_ACTIVE_ABILITY_TICK_START_TAG);
    }

    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Without the tag, the start counts as 0, so the raw current value is used. Example: start
        // 1000 and current 1600 give 600, a multiple of 300, so 3 experience is earned; at 1000
        // the elapsed value is 0 and nothing is earned.
        long tickTime = userIn.m_9236_().m_46467_() - (abilityDataIn.getAdditionalData().m_128441_(PASSIVE_DEVIL_FRUIT_ACTIVE_ABILITY_TICK_START_TAG) ? abilityDataIn.getAdditionalData().m_128454_(PASSIVE_DEVIL_FRUIT_ACTIVE_ABILITY_TICK_START_TAG) : 0);
        // Only exact multiples pay out, so a call on any other elapsed value earns nothing.
        if(tickTime > 0 && tickTime % this.getPassiveTickIntervalForExperienceGain(userIn, abilityDataIn) == 0)
        {
            this.earnExperience(userIn,abilityDataIn,this.getPassiveExperienceGain(userIn, abilityDataIn));
        }
    }
}
