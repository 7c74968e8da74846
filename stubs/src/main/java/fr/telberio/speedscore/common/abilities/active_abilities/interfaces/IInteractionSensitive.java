// Replacement for speedscore's IInteractionSensitive, written from the mod's calls: an active ability told about its user's entity interactions.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Called from the entity-interact event while the ability runs; returns whether to cancel.
 */
public interface IInteractionSensitive
{
    default boolean onInteractWithEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, InteractionHand interactionHandIn, boolean isCanceledIn)
    {
        return isCanceledIn;
    }
}
