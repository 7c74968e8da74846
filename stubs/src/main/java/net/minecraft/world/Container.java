// Stand-in for Minecraft's Container: a numbered set of item stack slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container
{
    /** clearContent */
    void m_6211_();

    /** getContainerSize */
    int m_6643_();

    /** isEmpty */
    boolean m_7983_();

    /** getItem */
    ItemStack m_8020_(int slotIn);

    /** removeItem: takes up to amountIn items from the slot. */
    ItemStack m_7407_(int slotIn, int amountIn);

    /** removeItemNoUpdate: takes the whole stack out of the slot. */
    ItemStack m_8016_(int slotIn);

    /** setItem */
    void m_6836_(int slotIn, ItemStack stackIn);

    /** setChanged */
    void m_6596_();

    /** stillValid */
    boolean m_6542_(Player playerIn);
}
