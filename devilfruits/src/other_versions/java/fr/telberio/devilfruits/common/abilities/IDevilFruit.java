/*
 * Queries a user's devil-fruit data capability for an ability tied to the fruit returned by
 * getFruit. Unlocking needs that fruit held and its mastery level at least getUnlockingLevel. Use
 * is allowed unless a fruit is held and canUseFruits returns false. Mastery reads 0 when that
 * fruit is not held.
 */
package fr.telberio.devilfruits.common.abilities;

import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.items.DevilFruit;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public interface IDevilFruit
{
    DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn);

    default boolean canUnlockAbility(LivingEntity userIn)
    {
        // A missing capability means the ability can never unlock.
        DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        if(devilFruitsData == null)
        {
            return false;
        }
        // With the default unlocking level of 1, a held fruit at mastery 0 is still locked.
        return devilFruitsData.hasFruit(this.getFruit(userIn)) && this.getFruitMastery(userIn) >= this.getUnlockingLevel();
    }

    default boolean canUseFruit(LivingEntity userIn)
    {
        DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        // Users with no capability or no fruit are not blocked, so this returns true for them.
        if(devilFruitsData != null && devilFruitsData.hasAnyFruit())
        {
            return devilFruitsData.canUseFruits(userIn);
        }
        return true;
    }

    default int getFruitMastery(LivingEntity userIn)
    {
        DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        if(devilFruitsData != null && devilFruitsData.hasFruit(this.getFruit(userIn)))
        {
            return devilFruitsData.getMastery(this.getFruit(userIn)).getLevel();
        }
        return 0;
    }

    default boolean isFruitAwakened(LivingEntity userIn) // Creative-mode players count as awakened
    {
        // Non-player entities never count as awakened.
        if(userIn instanceof Player player)
        {
            return player.m_7500_();
        }
        return false;
    }

    default int getUnlockingLevel()
    {
        return 1;
    }
}
