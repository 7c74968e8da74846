// Replacement for speedscore's IPlayerInteractEffect, written from the mod's calls: an effect ability told about its player's clicks.
package fr.telberio.speedscore.common.abilities.effect_abilities.interfaces;

import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Called from the PlayerInteractEvent subclasses whose player is the user.
 */
public interface IPlayerInteractEffect
{
    default void onRightClickItem(PlayerInteractEvent.RightClickItem eventIn)
    {
    }

    default void onRightClickBlock(PlayerInteractEvent.RightClickBlock eventIn)
    {
    }

    default void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty eventIn)
    {
    }

    default void onEntityInteract(PlayerInteractEvent.EntityInteract eventIn)
    {
    }

    default void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific eventIn)
    {
    }

    default void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock eventIn)
    {
    }

    default void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty eventIn)
    {
    }
}
