/*
 * Builds a menu with a grid of ice-creation items, eight per row, above the player's 27 inventory
 * slots and 9 hotbar slots. It hands out full stacks from the grid but never lets anything be put
 * into it. The grid slots are added first, so any menu slot index below ICE_CREATION_ITEMS.size()
 * is also the container index that getMaxStackSizeItemstack receives. rowsOffset holds a scroll
 * position clamped by setAbilityRowsOffset, while the slots themselves are never moved here.
 */
package fr.telberio.devilfruits.client.menu;

import fr.telberio.devilfruits.common.containers.IceCreationsContainer;
import fr.telberio.devilfruits.common.registries.MenuTypesRegistry;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class IceCreationsMenu extends AbstractContainerMenu {

    public final IceCreationsContainer iceCreationContainer;
    private int rowsOffset;

    public IceCreationsMenu(int containerIdIn, Inventory playerInventoryIn) {
        super(MenuTypesRegistry.ICE_CREATIONS_MENU_TYPE.get(), containerIdIn);
        this.iceCreationContainer = new IceCreationsContainer(playerInventoryIn.f_35978_);
        this.rowsOffset = 0;
        // Since index is row * 8 + column it always equals i; e.g. i = 19 gives row 2, column 3,
        // placed at x 8 + 54 = 62, y 18 + 36 = 54, while i = 24 lands on row 3 and gets the -5000
        // shift.
        for (int i = 0; i < IceCreationsContainer.ICE_CREATION_ITEMS.size(); i++) {
            int row = i / 8;
            int column = i % 8;
            int index = row * 8 + column;
            // rows after the third start off-screen
            int yOffset = row >= 3 ? -5000 : 0;
            this.m_38897_(new ImmutableSlot(this.iceCreationContainer, index, 8 + 18 * (column), 18 + 18 * row + yOffset));
        }

        // The -18 lifts the inventory block: the first inventory row sits at y 84 and the hotbar
        // at y 142, and inventory indexes start at 9 because 0 to 8 are the hotbar slots added in
        // the next loop.
        int i = -18;
        for(int row = 0; row < 3; ++row) {
            for(int column = 0; column < 9; ++column) {
                this.m_38897_(new Slot(playerInventoryIn, column + row * 9 + 9, 8 + column * 18, 102 + row * 18 + i));
            }
        }

        for(int column = 0; column < 9; ++column) {
            this.m_38897_(new Slot(playerInventoryIn, column, 8 + column * 18, 160 + i));
        }
    }

    /**
     * Only stores the clamped value; negative input becomes 0, and no slot position is changed by
     * this call.
     */
    public void setAbilityRowsOffset(int rowsOffsetIn) {
        this.rowsOffset = rowsOffsetIn;
        // Limits the offset to rows, a partial last row included, beyond the three visible ones,
        // e.g. 42 items give (42 + 7) / 8 = 6 rows, so the offset is capped at 3.
        if(this.rowsOffset > Math.max(0, (IceCreationsContainer.ICE_CREATION_ITEMS.size() + 7) / 8 - 3)) {
            this.rowsOffset = Math.max(0, (IceCreationsContainer.ICE_CREATION_ITEMS.size() + 7) / 8 - 3);
        } else if(this.rowsOffset < 0 ) {
            this.rowsOffset = 0;
        }
    }

    public int getRowsOffset() {
        return this.rowsOffset;
    }

    /**
     * Always returns the empty stack, so no slot contents are moved; when the level's m_5776_ is
     * false and the slot belongs to the grid, a full stack is given to the player instead, and if
     * m_36054_ rejects it the stack is dropped as an item entity at the player's position, 0.3
     * below the m_20188_ height.
     */
    public ItemStack m_7648_(Player playerIn, int indexIn) {
        if(!playerIn.m_9236_().m_5776_()) {
            Slot slot = this.f_38839_.get(indexIn);
            if (slot.f_40218_ == this.iceCreationContainer) {
                ItemStack stack = this.iceCreationContainer.getMaxStackSizeItemstack(indexIn);
                if (!playerIn.m_150109_().m_36054_(stack)) {
                    playerIn.m_9236_().m_7967_(new ItemEntity(playerIn.m_9236_(), playerIn.m_20185_(), playerIn.m_20188_() - 0.3F, playerIn.m_20189_(), stack));
                }
            }
        }
        return ItemStack.f_41583_;
    }

    public boolean m_6875_(Player playerIn) {
        return true;
    }

    /**
     * Returns false for grid slots and true for the player's own slots; m_5622_ below applies the
     * same rule.
     */
    @Override
    public boolean m_5882_(ItemStack stackIn, Slot slotIn) {
        return slotIn.f_40218_ != this.iceCreationContainer;
    }

    @Override
    public boolean m_5622_(Slot slotIn) {
        return slotIn.f_40218_ != this.iceCreationContainer;
    }

    @Override
    public void m_150399_(int slotIdIn, int buttonIn, ClickType clickTypeIn, Player playerIn) {
        super.m_150399_(slotIdIn, buttonIn, clickTypeIn, playerIn);
        // After the default handling, a clone click on a filled grid slot while nothing is carried
        // sets the carried stack to a full stack of that item; slotIdIn >= 0 keeps negative ids
        // such as -999 out of the list lookup.
        if(clickTypeIn == ClickType.CLONE && this.m_142621_().m_41619_() && slotIdIn >= 0) {
            Slot slot = this.f_38839_.get(slotIdIn);
            if(slot.f_40218_ == this.iceCreationContainer && slot.m_6657_()) {
                this.m_142503_(this.iceCreationContainer.getMaxStackSizeItemstack(slotIdIn));
            }
        }
    }
}
