// Stand-in for Minecraft's FallingBlockEntity: a falling block (only its type is used by the mod).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A falling block. */
public class FallingBlockEntity extends Entity
{
    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> entityTypeIn, Level levelIn)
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
