/*
 * Base for a passive toggle that suppresses a fruit's intangibility while it runs. Passive
 * activation turns the intangibility effect off for the subclass's key if it is on, and stopping
 * turns it back on if it is off. The name and description are shared by every subclass, with the
 * description filled in with the user's fruit name.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractIntangibilityEffect;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractIntangibilityNullifier extends AbstractPassiveDevilFruitActiveAbility
{
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.intangibility_nullifier");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237110_("devilfruits.ability_description.intangibility_nullifier", this.getFruit(userIn).getName());
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);
        // The state check makes repeated calls harmless: disabling only happens when intangibility
        // is currently on for this key.
        if(AbstractIntangibilityEffect.isIntangibilityEnabled(userIn, this.getIntangibilityEffectKey(userIn)))
        {
            AbstractIntangibilityEffect.disableIntangibility(userIn, this.getIntangibilityEffectKey(userIn));
        }
    }

    @Override
    public void onStopActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStopActivation(userIn, abilityDataIn);
        // Intangibility is re-enabled whenever it is found off at stop time, whatever its state
        // was before this ability started.
        if(!AbstractIntangibilityEffect.isIntangibilityEnabled(userIn, this.getIntangibilityEffectKey(userIn)))
        {
            AbstractIntangibilityEffect.enableIntangibility(userIn, this.getIntangibilityEffectKey(userIn));
        }
    }

    @Override
    public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 0;
    }

    public abstract ResourceLocation getIntangibilityEffectKey(LivingEntity userIn);
}
