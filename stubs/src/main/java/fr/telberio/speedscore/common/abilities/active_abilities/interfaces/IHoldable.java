// Replacement for speedscore's IHoldable, written from the mod's calls: an active ability whose key is held; releasing it ends the casting early.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.entity.LivingEntity;

/**
 * Releasing the ability key (UserMenuInterface.releaseActiveAbility) while the hold feature is
 * active ends the casting early and goes on to the activation, the casting timer left where it
 * was (an IMultiActivation ability gets a {@link IMultiActivation#TRIGGER_STOP} instead, as for a
 * new press); past the casting it stops the ability with TRIGGER_STOP, unless
 * {@link #castingPhaseOnly}.
 */
public interface IHoldable
{
    default boolean isHoldableFeatureActive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return true;
    }

    default boolean castingPhaseOnly(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return false;
    }
}
