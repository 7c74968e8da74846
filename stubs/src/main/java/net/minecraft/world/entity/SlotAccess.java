package net.minecraft.world.entity;

// Stand-in for Minecraft's SlotAccess: read and write access to one item slot.

/** Access to one slot's stack. */
public interface SlotAccess
{
}
