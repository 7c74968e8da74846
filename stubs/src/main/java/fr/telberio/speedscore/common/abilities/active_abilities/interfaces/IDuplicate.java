// Replacement for speedscore's IDuplicate, written from the mod's calls: an active ability that may sit in several slots.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * How many copies of the ability a UserMenu may hold, and stopping the other running copies.
 */
public interface IDuplicate
{
    default int getMaxDuplicates(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 1;
    }

    /** Stops (FORCED_STOP) the user's other running copies of this ability. */
    default void stopOtherInstances(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        UserMenuInterface userMenu = AbilityHelper.getUserMenu(userIn);
        if (userMenu == null)
        {
            return;
        }
        for (int slot : userMenu.getActiveAbilities())
        {
            ItemStack stack = userMenu.getStackInSlot(slot);
            if (fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility.getAbilityInstance(stack.m_41720_()) == this && AbilityItem.AbilityData.getAbilityData(stack) != abilityDataIn)
            {
                AbilityHelper.stopActiveAbility(userIn, stack, IMultiActivation.FORCED_STOP);
            }
        }
    }
}
