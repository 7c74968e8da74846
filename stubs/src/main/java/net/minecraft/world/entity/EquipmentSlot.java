// Stand-in for Minecraft's EquipmentSlot: the two hands and four armour slots.
package net.minecraft.world.entity;

/** Equipment slots of a living entity: hands, then armour from feet to head. */
public enum EquipmentSlot
{
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
