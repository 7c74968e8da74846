// Replacement for speedscore's IKeySensitive, written from the mod's calls: an active ability reacting to game keys while it runs.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.entity.LivingEntity;

/**
 * Keys are named by their mapping name (e.g. "key.jump"); the host reports them through
 * UserMenuInterface.reportKeyInput. For each running ability that is sensitive to a key,
 * {@link #onUseKey} runs; {@link #shouldCancelKey} may swallow the key.
 */
public interface IKeySensitive
{
    enum PressContext
    {
        PRESS, HOLD, RELEASE
    }

    default boolean isSensitiveToKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, String keyIn, PressContext pressContextIn)
    {
        return false;
    }

    default boolean shouldCancelKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, String keyIn, PressContext pressContextIn)
    {
        return false;
    }

    default void onUseKey(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, String keyIn, PressContext pressContextIn)
    {
    }
}
