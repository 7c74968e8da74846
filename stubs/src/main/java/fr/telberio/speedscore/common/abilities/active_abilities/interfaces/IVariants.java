// Replacement for speedscore's IVariants, written from the mod's calls: an active ability with several variants (icons, behaviours).
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.entity.LivingEntity;

/**
 * The variant index the ability currently shows; 0 by default.
 */
public interface IVariants
{
    default int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 0;
    }
}
