// Stand-in for Minecraft's Pose: the body poses an entity can take.
package net.minecraft.world.entity;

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
