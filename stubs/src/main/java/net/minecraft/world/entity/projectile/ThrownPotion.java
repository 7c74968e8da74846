// Stand-in for Minecraft's ThrownPotion: a thrown potion carrying its item stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A thrown potion; {@link #m_7846_} gives the potion stack. */
public class ThrownPotion extends Projectile implements ItemSupplier
{
    private ItemStack item = ItemStack.f_41583_;

    public ThrownPotion(EntityType<? extends ThrownPotion> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    @Override
    public ItemStack m_7846_()
    {
        return this.item;
    }
}
