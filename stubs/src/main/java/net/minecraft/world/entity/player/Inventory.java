// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armour slots and offhand, with the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Player inventory. Slot indexes run over main items (0-35), armour (36-39), then offhand (40), as
 * in Minecraft.
 */
public class Inventory implements Container
{
    /** items */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** armor */
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    /** selected hotbar slot */
    public int f_35977_;
    /** player */
    public final Player f_35978_;
    private final List<NonNullList<ItemStack>> compartments = List.of(this.f_35974_, this.f_35975_, this.f_35976_);

    /** tick: each stack's inventory tick, as the player ticks. */
    public void m_36068_()
    {
        int slot = 0;
        for (NonNullList<ItemStack> compartment : this.compartments)
        {
            for (int index = 0; index < compartment.size(); index++, slot++)
            {
                ItemStack stack = compartment.get(index);
                if (!stack.m_41619_())
                {
                    // Only a main-compartment stack is flagged as selected; Minecraft flags the
                    // matching index in every compartment and calls the stack's own inventoryTick,
                    // which also counts down its pop time.
                    stack.m_41720_().m_6883_(stack, this.f_35978_.m_9236_(), this.f_35978_, index, compartment == this.f_35974_ && index == this.f_35977_);
                }
            }
        }
    }

    public Inventory(Player playerIn)
    {
        this.f_35978_ = playerIn;
    }

    /** getSelected: the stack in the selected hotbar slot. */
    public ItemStack m_36056_()
    {
        return this.f_35974_.get(this.f_35977_);
    }

    /** add: merges into matching stacks, then the first free main slot; false if something is left over. */
    public boolean m_36054_(ItemStack stackIn)
    {
        if (stackIn.m_41619_())
        {
            return false;
        }
        for (int index = 0; index < this.f_35974_.size() && !stackIn.m_41619_(); index++)
        {
            ItemStack slotStack = this.f_35974_.get(index);
            if (!slotStack.m_41619_() && ItemStack.m_41656_(slotStack, stackIn) && !slotStack.m_41782_() && !stackIn.m_41782_() && slotStack.m_41613_() < slotStack.m_41741_())
            {
                int moved = Math.min(stackIn.m_41613_(), slotStack.m_41741_() - slotStack.m_41613_());
                slotStack.m_41769_(moved);
                stackIn.m_41774_(moved);
            }
        }
        for (int index = 0; index < this.f_35974_.size() && !stackIn.m_41619_(); index++)
        {
            if (this.f_35974_.get(index).m_41619_())
            {
                this.f_35974_.set(index, stackIn.m_278832_());
            }
        }
        // True only when the whole stack fit; Minecraft's add gives true once any part was taken
        // in.
        return stackIn.m_41619_();
    }

    /** removeItem(ItemStack): empties the slot holding this very stack. */
    public void m_36057_(ItemStack stackIn)
    {
        for (NonNullList<ItemStack> compartment : this.compartments)
        {
            for (int index = 0; index < compartment.size(); index++)
            {
                if (compartment.get(index) == stackIn)
                {
                    compartment.set(index, ItemStack.f_41583_);
                    return;
                }
            }
        }
    }

    /** clearContent */
    public void m_6211_()
    {
        for (NonNullList<ItemStack> compartment : this.compartments)
        {
            compartment.clear();
        }
    }

    /** isEmpty */
    public boolean m_7983_()
    {
        for (NonNullList<ItemStack> compartment : this.compartments)
        {
            for (ItemStack stack : compartment)
            {
                if (!stack.m_41619_())
                {
                    return false;
                }
            }
        }
        return true;
    }

    /** removeItem(slot, amount) */
    public ItemStack m_7407_(int slotIn, int amountIn)
    {
        ItemStack stack = this.m_8020_(slotIn);
        return stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41620_(amountIn);
    }

    /** removeItemNoUpdate */
    public ItemStack m_8016_(int slotIn)
    {
        ItemStack stack = this.m_8020_(slotIn);
        this.m_6836_(slotIn, ItemStack.f_41583_);
        return stack;
    }

    /** setChanged */
    public void m_6596_()
    {
    }

    /** stillValid: while the player is alive. */
    public boolean m_6542_(Player playerIn)
    {
        // Ignores the argument and only asks whether the owner is alive; Minecraft checks that the
        // owner is not removed and the given player is within 8 blocks.
        return this.f_35978_.m_6084_();
    }

    /** getContainerSize */
    public int m_6643_()
    {
        return this.f_35974_.size() + this.f_35975_.size() + this.f_35976_.size();
    }

    /** getItem */
    public ItemStack m_8020_(int slotIn)
    {
        int index = slotIn;
        for (NonNullList<ItemStack> compartment : this.compartments)
        {
            if (index < compartment.size())
            {
                return compartment.get(index);
            }
            index -= compartment.size();
        }
        return ItemStack.f_41583_;
    }

    /** setItem */
    public void m_6836_(int slotIn, ItemStack stackIn)
    {
        int index = slotIn;
        for (NonNullList<ItemStack> compartment : this.compartments)
        {
            if (index < compartment.size())
            {
                compartment.set(index, stackIn);
                return;
            }
            index -= compartment.size();
        }
    }
}
