// Replacement for speedscore's IHurtEffect, written from the mod's calls: an effect ability told when its user is attacked, hurt, damaged, knocked back or falls.
package fr.telberio.speedscore.common.abilities.effect_abilities.interfaces;

import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

/**
 * Called from the matching Forge events whose entity is the user.
 */
public interface IHurtEffect
{
    default void onAttack(LivingAttackEvent eventIn)
    {
    }

    default void onHurt(LivingHurtEvent eventIn)
    {
    }

    default void onDamage(LivingDamageEvent eventIn)
    {
    }

    default void onKnockBack(LivingKnockBackEvent eventIn)
    {
    }

    default void onFall(LivingFallEvent eventIn)
    {
    }
}
