// Stand-in for Minecraft's MoverType: what caused a move.
package net.minecraft.world.entity;

/** Cause of an entity move. */
public enum MoverType
{
    SELF,
    PLAYER,
    PISTON,
    SHULKER_BOX,
    SHULKER
}
