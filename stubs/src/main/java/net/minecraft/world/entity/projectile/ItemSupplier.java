// Stand-in for Minecraft's ItemSupplier: an entity drawn as an item stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

/** An entity that shows an item stack. */
public interface ItemSupplier
{
    /** getItem */
    ItemStack m_7846_();
}
