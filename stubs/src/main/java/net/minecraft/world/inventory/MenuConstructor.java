// Stand-in for Minecraft's MenuConstructor: builds a menu for a player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface MenuConstructor
{
    /** createMenu */
    AbstractContainerMenu m_7208_(int containerIdIn, Inventory playerInventoryIn, Player playerIn);
}
