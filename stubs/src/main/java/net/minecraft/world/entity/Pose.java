package net.minecraft.world.entity;

// Stand-in for Minecraft's Pose: the body poses an entity can take.

/** Body pose of an entity. */
public enum Pose
{
    STANDING,
    FALL_FLYING,
    SLEEPING,
    SWIMMING,
    SPIN_ATTACK,
    CROUCHING,
    DYING
}
