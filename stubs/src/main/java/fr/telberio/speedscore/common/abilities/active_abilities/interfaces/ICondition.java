// Replacement for speedscore's ICondition, written from the mod's calls: a start condition checked before an active ability starts.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.entity.LivingEntity;

/**
 * Checked by the framework while the ability is ON_START, before onStart; false refuses the start.
 */
public interface ICondition
{
    default boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return true;
    }
}
