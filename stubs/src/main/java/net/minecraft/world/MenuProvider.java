package net.minecraft.world;

// Stand-in for Minecraft's MenuProvider: something that opens a named menu for a player.

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor
{
    /** getDisplayName: the menu's title. */
    Component m_5446_();
}
