// Stand-in for Minecraft's Slot: one container slot shown in a menu at a position.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot
{
    private final int slot;
    /** container */
    public final Container f_40218_;
    /** index: position in the menu's slot list. */
    public int f_40219_;
    /** x */
    public final int f_40220_;
    /** y */
    public final int f_40221_;

    public Slot(Container containerIn, int slotIn, int xIn, int yIn)
    {
        this.f_40218_ = containerIn;
        this.slot = slotIn;
        this.f_40220_ = xIn;
        this.f_40221_ = yIn;
    }

    /** getContainerSlot: the slot's index in its container. */
    public int m_150661_()
    {
        return this.slot;
    }

    /** getItem */
    public ItemStack m_7993_()
    {
        return this.f_40218_.m_8020_(this.slot);
    }

    /** hasItem */
    public boolean m_6657_()
    {
        return !this.m_7993_().m_41619_();
    }

    /** mayPlace */
    public boolean m_5857_(ItemStack stackIn)
    {
        return true;
    }

    /** mayPickup */
    public boolean m_8010_(Player playerIn)
    {
        return true;
    }

    /** setByPlayer: a player puts the stack in the slot. */
    public void m_269060_(ItemStack stackIn)
    {
        this.m_5852_(stackIn);
    }

    /** set */
    public void m_5852_(ItemStack stackIn)
    {
        this.f_40218_.m_6836_(this.slot, stackIn);
        this.m_6654_();
    }

    /** remove: takes up to amountIn items out of the slot. */
    public ItemStack m_6201_(int amountIn)
    {
        return this.f_40218_.m_7407_(this.slot, amountIn);
    }

    /** setChanged */
    public void m_6654_()
    {
        this.f_40218_.m_6596_();
    }
}
