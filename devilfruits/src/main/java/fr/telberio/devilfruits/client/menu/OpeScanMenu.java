/*
 * Builds a menu with one plain slot per OpeScanContainer slot, eight per row, above the player's
 * inventory and hotbar, laid out as in the ice creations menu. Clicks on grid indexes bypass the
 * default click handling. Where the level's m_5776_ is false, holding a stack over a filled grid
 * slot hands both stacks and the slot index to performShamblesOnItem. rowsOffset is a scroll
 * position clamped by setAbilityRowsOffset, and the slots themselves never move.
 */
package fr.telberio.devilfruits.client.menu;

import fr.telberio.devilfruits.common.containers.OpeScanContainer;
import fr.telberio.devilfruits.common.registries.MenuTypesRegistry;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class OpeScanMenu extends AbstractContainerMenu {

    public final OpeScanContainer opeScanContainer;
    private int rowsOffset;

    public OpeScanMenu(int containerIdIn, Inventory playerInventoryIn) {
        super(MenuTypesRegistry.OPE_SCAN_MENU_TYPE.get(), containerIdIn);
        this.opeScanContainer = new OpeScanContainer(playerInventoryIn.f_35978_);
        this.rowsOffset = 0;
        // The grid size comes from the container's m_6643_, so slot i here is both the menu index
        // and the container index.
        for (int i = 0; i < this.opeScanContainer.m_6643_(); i++) {
            int row = i / 8;
            int column = i % 8;
            int index = row * 8 + column;
            // rows after the third start off-screen
            int yOffset = row >= 3 ? -5000 : 0;
            this.m_38897_(new Slot(this.opeScanContainer, index, 8 + 18 * (column), 18 + 18 * row + yOffset));
        }

        // The -18 shifts the inventory rows to y 84 to 120 and the hotbar to y 142; inventory
        // indexes 9 to 35 come first, then hotbar indexes 0 to 8.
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

    public void setAbilityRowsOffset(int rowsOffsetIn) {
        this.rowsOffset = rowsOffsetIn;
        // The cap counts only full rows of eight: 42 slots give 42 / 8 = 5 rows, so the offset
        // stops at 2, and 20 slots give 2 rows and a cap of 0.
        if(this.rowsOffset > Math.max(0, this.opeScanContainer.m_6643_() / 8 - 3)) {
            this.rowsOffset = Math.max(0, this.opeScanContainer.m_6643_() / 8 - 3);
        } else if(this.rowsOffset < 0 ) {
            this.rowsOffset = 0;
        }
    }

    public int getRowsOffset() {
        return this.rowsOffset;
    }

    /**
     * Always returns the empty stack and moves nothing, whatever slot index is passed.
     */
    public ItemStack m_7648_(Player playerIn, int indexIn) {
        return ItemStack.f_41583_;
    }

    public boolean m_6875_(Player playerIn) {
        return true;
    }

    @Override
    public void m_150399_(int slotIdIn, int buttonIn, ClickType clickTypeIn, Player playerIn) {
        // Ids below the grid size, other than -999, skip the default handling; negative ids take
        // this branch too. The sign and m_207775_ checks run before m_38853_, so an invalid id is never
        // looked up.
        if(slotIdIn < this.opeScanContainer.m_6643_() && slotIdIn != -999) {
            if (!this.m_142621_().m_41619_() && slotIdIn >= 0 && this.m_207775_(slotIdIn) && !this.m_38853_(slotIdIn).m_7993_().m_41619_() && !playerIn.m_9236_().m_5776_()) {
                // Passes the carried stack, the grid slot's stack and the slot index; this method
                // changes no slot or carried stack itself after the call.
                this.opeScanContainer.performShamblesOnItem(this.m_142621_(), this.m_38853_(slotIdIn).m_7993_(), slotIdIn);
            }
        } else {
            super.m_150399_(slotIdIn, buttonIn, clickTypeIn, playerIn);
        }
    }
}
