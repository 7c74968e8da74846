// Stand-in for Minecraft's ItemFrame: a hanging frame holding one item stack.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An item frame; {@link #m_31822_} gives the framed stack. */
public class ItemFrame extends HangingEntity
{
    private ItemStack item = ItemStack.f_41583_;

    public ItemFrame(EntityType<? extends ItemFrame> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    /** getItem */
    public ItemStack m_31822_()
    {
        return this.item;
    }

    @Override
    protected void m_7380_(CompoundTag compoundIn)
    {
        if (!this.item.m_41619_())
        {
            compoundIn.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        }
    }

    @Override
    protected void m_7378_(CompoundTag compoundIn)
    {
        if (compoundIn.m_128441_("Item"))
        {
            this.item = ItemStack.m_41712_(compoundIn.m_128469_("Item"));
        }
    }
}
