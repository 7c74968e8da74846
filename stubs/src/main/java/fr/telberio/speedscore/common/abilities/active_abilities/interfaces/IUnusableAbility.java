// Replacement for speedscore's IUnusableAbility, written from the mod's calls: the colour of the cross drawn over an ability that cannot start.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import java.awt.Color;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.entity.LivingEntity;

/**
 * An ability that may be shown crossed out when it cannot be used.
 */
public interface IUnusableAbility
{
    Color RED_CROSS = new Color(255, 0, 0);
    Color BLUE_CROSS = new Color(0, 90, 255);

    default Color getUnusableCrossColor(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return RED_CROSS;
    }
}
