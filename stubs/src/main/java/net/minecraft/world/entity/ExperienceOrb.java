// Stand-in for Minecraft's ExperienceOrb: an experience orb (only its type is used by the mod).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/** Stand-in for an experience orb. */
public class ExperienceOrb extends Entity
{
    protected ExperienceOrb(EntityType<? extends ExperienceOrb> entityTypeIn, Level levelIn)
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
