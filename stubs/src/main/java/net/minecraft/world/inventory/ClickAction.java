package net.minecraft.world.inventory;

// Stand-in for Minecraft's ClickAction: which mouse button a pickup click used.

public enum ClickAction
{
    PRIMARY,
    SECONDARY
}
