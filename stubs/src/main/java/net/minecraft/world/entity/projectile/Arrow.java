// Stand-in for Minecraft's Arrow: the plain or tipped arrow, with its potion.
package net.minecraft.world.entity.projectile;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

/** An arrow, tipped with a potion or not. */
public class Arrow extends AbstractArrow
{
    /** potion */
    public Potion f_36855_ = Potions.f_43598_;

    public Arrow(EntityType<? extends Arrow> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    @Override
    protected SoundEvent m_7239_()
    {
        return null;
    }

    @Override
    protected ItemStack m_7941_()
    {
        return ItemStack.f_41583_;
    }
}
