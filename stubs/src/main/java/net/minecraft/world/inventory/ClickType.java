package net.minecraft.world.inventory;

// Stand-in for Minecraft's ClickType: how a menu slot was clicked.

public enum ClickType
{
    PICKUP,
    QUICK_MOVE,
    CLONE
}
