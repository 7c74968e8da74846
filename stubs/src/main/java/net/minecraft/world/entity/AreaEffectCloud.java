// Stand-in for Minecraft's AreaEffectCloud: a lingering potion cloud with its potion.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

/** A lingering cloud; the mod reads its potion. */
public class AreaEffectCloud extends Entity
{
    private Potion potion = Potions.f_43598_;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    /** getPotion */
    public Potion m_146791_()
    {
        return this.potion;
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7378_(CompoundTag compoundIn)
    {
    }

    @Override
    protected void m_7380_(CompoundTag compoundIn)
    {
    }
}
