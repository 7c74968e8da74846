// Replacement for speedscore's ILevelEffect, written from the mod's calls: an effect ability told when its user joins, leaves or changes level.
package fr.telberio.speedscore.common.abilities.effect_abilities.interfaces;

import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

/**
 * Called from the matching Forge events whose entity is the user.
 */
public interface ILevelEffect
{
    default void onJoinLevel(EntityJoinLevelEvent eventIn)
    {
    }

    default void onLeaveLevel(EntityLeaveLevelEvent eventIn)
    {
    }

    default void onTravelToDimension(EntityTravelToDimensionEvent eventIn)
    {
    }
}
