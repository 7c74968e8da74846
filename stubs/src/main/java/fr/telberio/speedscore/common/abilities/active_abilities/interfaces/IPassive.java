// Replacement for speedscore's IPassive, written from the mod's calls: an active ability that stays on and is ticked until it stops.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.entity.LivingEntity;

/**
 * After its unique activation the ability goes PASSIVELY_ACTIVE and gets
 * {@link #onPassiveActivation} every tick until it stops; {@link #onStopActivation} runs when the
 * passive phase ends, before onStop.
 */
public interface IPassive
{
    default void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
    }

    default void onStopActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
    }
}
