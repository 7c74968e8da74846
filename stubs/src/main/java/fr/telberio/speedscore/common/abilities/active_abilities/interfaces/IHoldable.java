// Replacement for speedscore's IHoldable, written from the mod's calls: an active ability whose key is held; releasing it ends the casting.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.entity.LivingEntity;

/**
 * Releasing the ability key (UserMenuInterface.releaseActiveAbility) stops the ability with
 * {@link IMultiActivation#TRIGGER_STOP} while the hold feature is active (only in the casting
 * phase when {@link #castingPhaseOnly}).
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
