// Stand-in for Minecraft's EyeOfEnder: the thrown eye of ender entity (only its type is used).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A flying eye of ender. */
public class EyeOfEnder extends Entity
{
    public EyeOfEnder(EntityType<? extends EyeOfEnder> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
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
