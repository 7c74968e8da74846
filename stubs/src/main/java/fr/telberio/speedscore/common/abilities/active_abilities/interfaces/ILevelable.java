// Replacement for speedscore's ILevelable, written from the mod's calls: an active ability that gains experience and levels with use.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * Experience is kept in the user's server-to-client data, in the compound {@link #LEVELING_TAG},
 * under {@link #getLevelingKey} as a float. 500 experience per level, starting at 1, capped by
 * {@link #getMaxLevel}.
 */
public interface ILevelable
{
    String LEVELING_TAG = "speedscore:leveling";
    float EXPERIENCE_PER_LEVEL = 500.0F;

    default int getMaxLevel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 5;
    }

    String getLevelingKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn);

    default float getExperience(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            CompoundTag levelingData = userMenu.getServerToClientData().m_128469_(LEVELING_TAG);
            return levelingData.m_128457_(this.getLevelingKey(userIn, abilityDataIn));
        }
        return 0.0F;
    }

    default int getLevel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        int level = (int) (this.getExperience(userIn, abilityDataIn) / EXPERIENCE_PER_LEVEL) + 1;
        return Math.min(level, this.getMaxLevel(userIn, abilityDataIn));
    }

    default void increaseExperience(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, float amountIn)
    {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            CompoundTag data = userMenu.getServerToClientData();
            CompoundTag levelingData = data.m_128469_(LEVELING_TAG);
            String key = this.getLevelingKey(userIn, abilityDataIn);
            float maxExperience = (this.getMaxLevel(userIn, abilityDataIn) - 1) * EXPERIENCE_PER_LEVEL;
            levelingData.m_128350_(key, Math.min(maxExperience, Math.max(0.0F, levelingData.m_128457_(key) + amountIn)));
            data.m_128365_(LEVELING_TAG, levelingData);
            userMenu.addServerSynchronizationFlag(1);
        }
    }

    default void increaseExperience(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int amountIn)
    {
        this.increaseExperience(userIn, abilityDataIn, (float) amountIn);
    }
}
