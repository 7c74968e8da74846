/*
 * A slot whose m_269060_ and m_5852_ overrides do nothing, so stacks written through it leave the
 * container unchanged, and whose m_5857_ accepts only stacks that ItemStack.m_41656_ does not
 * match with the slot's current item.
 */
package fr.telberio.devilfruits.client.menu;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ImmutableSlot extends Slot {

    public ImmutableSlot(Container containerIn, int slotIn, int xIn, int yIn) {
        super(containerIn, slotIn, xIn, yIn);
    }
    @Override
    public boolean m_5857_(ItemStack stackIn) {
        return !ItemStack.m_41656_(this.m_7993_(), stackIn);
    }

    @Override
    public void m_269060_(ItemStack pStack) {

    }

    @Override
    public void m_5852_(ItemStack pStack) {

    }

}
