// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, the stack the cursor carries, and plain click handling.
package net.minecraft.world.inventory;

import java.util.Objects;
import java.util.OptionalInt;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Slots of an open menu and the carried stack. Clicks handled: PICKUP (take, place, merge, swap,
 * honouring the items' own click overrides), QUICK_MOVE (the menu's quickMoveStack) and CLONE (a
 * full stack for players with instabuild).
 */
public abstract class AbstractContainerMenu
{
    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    /** containerId */
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuTypeIn, int containerIdIn)
    {
        this.menuType = menuTypeIn;
        this.f_38840_ = containerIdIn;
    }

    /** getType */
    public MenuType<?> m_6772_()
    {
        return this.menuType;
    }

    /** addSlot: appends the slot and gives it its menu index. */
    protected Slot m_38897_(Slot slotIn)
    {
        slotIn.f_40219_ = this.f_38839_.size();
        this.f_38839_.add(slotIn);
        return slotIn;
    }

    /** getSlot */
    public Slot m_38853_(int slotIdIn)
    {
        return this.f_38839_.get(slotIdIn);
    }

    /** findSlot: menu index of the slot showing the container's given slot, if any. */
    public OptionalInt m_182417_(Container containerIn, int slotIndexIn)
    {
        for (int i = 0; i < this.f_38839_.size(); ++i)
        {
            Slot slot = this.f_38839_.get(i);
            if (slot.f_40218_ == containerIn && slot.m_150661_() == slotIndexIn)
            {
                return OptionalInt.of(i);
            }
        }
        return OptionalInt.empty();
    }

    /** isValidSlotIndex: -1, -999 (outside) or an index in the slot list. */
    public boolean m_207775_(int slotIdIn)
    {
        return slotIdIn == -1 || slotIdIn == -999 || slotIdIn < this.f_38839_.size();
    }

    /** getCarried */
    public ItemStack m_142621_()
    {
        return this.carried;
    }

    /** setCarried */
    public void m_142503_(ItemStack stackIn)
    {
        this.carried = stackIn;
    }

    /** quickMoveStack: shift-click on a slot; returns what is left to move. */
    public abstract ItemStack m_7648_(Player playerIn, int indexIn);

    /** stillValid */
    public abstract boolean m_6875_(Player playerIn);

    /** canTakeItemForPickAll */
    public boolean m_5882_(ItemStack stackIn, Slot slotIn)
    {
        return true;
    }

    /** canDragTo */
    public boolean m_5622_(Slot slotIn)
    {
        return true;
    }

    /** clicked: handles a click on a slot (see the class comment for which clicks). */
    public void m_150399_(int slotIdIn, int buttonIn, ClickType clickTypeIn, Player playerIn)
    {
        if (slotIdIn < 0 || slotIdIn >= this.f_38839_.size())
        {
            return;
        }
        Slot slot = this.f_38839_.get(slotIdIn);
        if (clickTypeIn == ClickType.PICKUP && (buttonIn == 0 || buttonIn == 1))
        {
            this.pickup(slot, buttonIn == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY, playerIn);
        }
        else if (clickTypeIn == ClickType.QUICK_MOVE)
        {
            ItemStack moved = this.m_7648_(playerIn, slotIdIn);
            while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved))
            {
                moved = this.m_7648_(playerIn, slotIdIn);
            }
        }
        else if (clickTypeIn == ClickType.CLONE)
        {
            if (playerIn.m_150110_().f_35937_ && this.carried.m_41619_() && slot.m_6657_())
            {
                this.carried = slot.m_7993_().m_255036_(slot.m_7993_().m_41741_());
            }
        }
    }

    private void pickup(Slot slotIn, ClickAction actionIn, Player playerIn)
    {
        ItemStack slotStack = slotIn.m_7993_();
        if (slotStack.m_41720_().m_142305_(slotStack, this.carried, slotIn, actionIn, playerIn, null))
        {
            return;
        }
        if (slotStack.m_41619_())
        {
            if (!this.carried.m_41619_() && slotIn.m_5857_(this.carried))
            {
                int amount = actionIn == ClickAction.PRIMARY ? this.carried.m_41613_() : 1;
                slotIn.m_269060_(this.carried.m_41620_(amount));
            }
        }
        else if (slotIn.m_8010_(playerIn))
        {
            if (this.carried.m_41619_())
            {
                int amount = actionIn == ClickAction.PRIMARY ? slotStack.m_41613_() : (slotStack.m_41613_() + 1) / 2;
                this.carried = slotIn.m_6201_(amount);
            }
            else if (slotIn.m_5857_(this.carried))
            {
                if (ItemStack.m_41656_(slotStack, this.carried) && Objects.equals(slotStack.m_41783_(), this.carried.m_41783_()))
                {
                    int wanted = actionIn == ClickAction.PRIMARY ? this.carried.m_41613_() : 1;
                    int amount = Math.min(wanted, slotStack.m_41741_() - slotStack.m_41613_());
                    if (amount > 0)
                    {
                        slotStack.m_41769_(amount);
                        this.carried.m_41774_(amount);
                    }
                }
                else if (this.carried.m_41613_() <= slotStack.m_41741_())
                {
                    ItemStack previous = slotStack;
                    slotIn.m_269060_(this.carried);
                    this.carried = previous;
                }
            }
        }
        slotIn.m_6654_();
    }
}
