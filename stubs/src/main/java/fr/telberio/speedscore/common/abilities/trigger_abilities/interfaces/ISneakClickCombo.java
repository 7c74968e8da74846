// Replacement for speedscore's ISneakClickCombo, written from the mod's calls: a trigger ability fired by a click while sneaking.
package fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces;

import net.minecraft.world.entity.LivingEntity;

/**
 * Fired when the user clicks ({@link #getClick}) while sneaking.
 */
public interface ISneakClickCombo
{
    enum Clicks
    {
        ATTACK, USE_ITEM
    }

    Clicks getClick(LivingEntity userIn);
}
