// Replacement for speedscore's ITickEffect, written from the mod's calls: an effect ability ticked with its user.
package fr.telberio.speedscore.common.abilities.effect_abilities.interfaces;

import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Called from the user's LivingTickEvent.
 */
public interface ITickEffect
{
    default void onTick(LivingEvent.LivingTickEvent eventIn)
    {
    }
}
