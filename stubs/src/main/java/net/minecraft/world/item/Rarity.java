// Stand-in for Minecraft's Rarity: the rarity levels an item can have (name colour only).
package net.minecraft.world.item;

public enum Rarity
{
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
