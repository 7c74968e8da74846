package net.minecraft.world.entity;

// Stand-in for Minecraft's MobCategory: spawn category of an entity type.

/** Spawn category of an entity type. */
public enum MobCategory
{
    MONSTER,
    CREATURE,
    AMBIENT,
    WATER_CREATURE,
    MISC
}
