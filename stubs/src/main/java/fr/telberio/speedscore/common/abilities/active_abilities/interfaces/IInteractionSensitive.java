// Replacement for speedscore's IInteractionSensitive, written from the mod's calls: an active ability told about its user's interactions with entities and empty space.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Called while the ability runs: from the entity-interact event (returns whether to cancel), and
 * from the right click on empty space (a use click hitting nothing with an empty hand).
 */
public interface IInteractionSensitive
{
    default boolean onInteractWithEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, InteractionHand interactionHandIn, boolean isCanceledIn)
    {
        return isCanceledIn;
    }

    default void onInteractWithEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
    }
}
