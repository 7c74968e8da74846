// Replacement for speedscore's IDeathEffect, written from the mod's calls: an effect ability told when its user dies.
package fr.telberio.speedscore.common.abilities.effect_abilities.interfaces;

import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Called from the LivingDeathEvent of the user.
 */
public interface IDeathEffect
{
    default void onDeath(LivingDeathEvent eventIn)
    {
    }
}
