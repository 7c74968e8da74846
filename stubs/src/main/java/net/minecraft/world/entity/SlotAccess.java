// Stand-in for Minecraft's SlotAccess: read and write access to one item slot.
package net.minecraft.world.entity;

/** Access to one slot's stack. */
public interface SlotAccess
{
}
