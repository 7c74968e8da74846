// Stand-in for Minecraft's EndCrystal: an end crystal (only its type is used by the mod).
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Stand-in for an end crystal. */
public class EndCrystal extends Entity
{
    protected EndCrystal(EntityType<? extends EndCrystal> entityTypeIn, Level levelIn)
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
