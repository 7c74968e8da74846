package net.minecraft.world.item;

// Stand-in for Minecraft's Rarity: the rarity levels an item can have (name colour only).

public enum Rarity
{
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
