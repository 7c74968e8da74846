// Replacement for speedscore's IBlockingEffect, written from the mod's calls: an effect ability that may block the damage its user takes.
package fr.telberio.speedscore.common.abilities.effect_abilities.interfaces;

import fr.telberio.speedscore.common.events.custom.BlockingEvent;
import net.minecraft.world.entity.LivingEntity;

/**
 * While {@link #isBlocking} holds, a hurt user's damage goes through {@link #onBlocking}, which may
 * lower it.
 */
public interface IBlockingEffect
{
    default boolean isBlocking(LivingEntity userIn)
    {
        return false;
    }

    default void onBlocking(BlockingEvent eventIn)
    {
    }
}
