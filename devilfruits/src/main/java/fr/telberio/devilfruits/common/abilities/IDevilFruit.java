/*
 * Default checks that gate a devil fruit ability on the user's devil-fruit capability data.
 * Implementers supply only the fruit through getFruit and may raise getUnlockingLevel;
 * getFruitMastery then feeds canUnlockAbility.
 */
package fr.telberio.devilfruits.common.abilities;

import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.items.DevilFruit;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public interface IDevilFruit
{
    /**
     * Unlocking needs both ownership of the fruit and enough mastery; with FlameLance's level 5, a
     * mastery of 4 gives false and 5 gives true.
     */
    default boolean canUnlockAbility(final LivingEntity userIn)
    {
        final DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

        if (devilFruitsData == null)
            return false;

        return devilFruitsData.hasFruit(this.getFruit(userIn)) && this.getFruitMastery(userIn) >= this.getUnlockingLevel();
    }

    /**
     * A user with no capability, or holding no fruit at all, passes; only fruit holders are
     * subject to canUseFruits.
     */
    default boolean canUseFruit(final LivingEntity userIn)
    {
        final DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

        if (devilFruitsData != null && devilFruitsData.hasAnyFruit())
            return devilFruitsData.canUseFruits(userIn);

        return true;
    }

    /**
     * Gives 0 when the capability is missing or the fruit isn't held, which is below the default
     * unlocking level of 1.
     */
    default int getFruitMastery(final LivingEntity userIn)
    {
        final DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);

        if (devilFruitsData == null || !devilFruitsData.hasFruit(this.getFruit(userIn)))
            return 0;

        return devilFruitsData.getMastery(this.getFruit(userIn)).getLevel();
    }

    default boolean isFruitAwakened(final LivingEntity userIn)
    {
        if (userIn instanceof Player)
            return false;
        else
            return false;
    }

    default int getUnlockingLevel() { return 1; }

    DevilFruit.DevilFruitEnum getFruit(final LivingEntity userIn);
}
