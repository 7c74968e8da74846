// Stand-in for Minecraft's AbstractChestedHorse: a mob (donkey, mule, llama) carrying an item container.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A chested horse; its saddle, armour and chest slots are the {@link #f_30520_} container. */
public abstract class AbstractChestedHorse extends Mob
{
    /** inventory */
    public Container f_30520_ = new HorseContainer(17);

    protected AbstractChestedHorse(EntityType<? extends AbstractChestedHorse> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    /** A fixed number of item slots. */
    private static final class HorseContainer implements Container
    {
        private final NonNullList<ItemStack> items;

        private HorseContainer(int sizeIn)
        {
            this.items = NonNullList.m_122780_(sizeIn, ItemStack.f_41583_);
        }

        @Override
        public void m_6211_()
        {
            this.items.clear();
        }

        @Override
        public int m_6643_()
        {
            return this.items.size();
        }

        @Override
        public boolean m_7983_()
        {
            return this.items.stream().allMatch(ItemStack::m_41619_);
        }

        @Override
        public ItemStack m_8020_(int slotIn)
        {
            return slotIn >= 0 && slotIn < this.items.size() ? this.items.get(slotIn) : ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_7407_(int slotIn, int amountIn)
        {
            ItemStack stack = this.m_8020_(slotIn);
            return stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41620_(amountIn);
        }

        @Override
        public ItemStack m_8016_(int slotIn)
        {
            ItemStack stack = this.m_8020_(slotIn);
            this.m_6836_(slotIn, ItemStack.f_41583_);
            return stack;
        }

        @Override
        public void m_6836_(int slotIn, ItemStack stackIn)
        {
            if (slotIn >= 0 && slotIn < this.items.size())
            {
                this.items.set(slotIn, stackIn);
            }
        }

        /**
         * setChanged does nothing in this stub, whereas Minecraft's SimpleContainer, which a
         * horse's inventory uses, tells its listeners that the contents changed.
         */
        @Override
        public void m_6596_()
        {
        }

        @Override
        public boolean m_6542_(Player playerIn)
        {
            return true;
        }
    }
}
