// Replacement for speedscore's IAttackSensitive, written from the mod's calls: an active ability told about its user's attacks while it runs.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Called from the attack events while the ability runs. The boolean hooks receive whether the
 * attack is already cancelled and return whether it must be cancelled.
 */
public interface IAttackSensitive
{
    default boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn)
    {
        return isCanceledIn;
    }

    default boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceledIn)
    {
        return isCanceledIn;
    }

    default void onContinueAttackingBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn)
    {
    }

    default void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
    }
}
