// Stand-in for Minecraft's LightningBolt: a bolt that, unless visual only, strikes the entities around it once and is gone after a few ticks.
package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

/**
 * Lightning. On its first server tick a real bolt hurts every other entity within 3 blocks by 5 as
 * lightning and sets it on fire for 8 seconds; the bolt is removed after 3 ticks.
 */
public class LightningBolt extends Entity
{
    private static final ResourceKey<DamageType> LIGHTNING_BOLT = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", "lightning_bolt"));

    private boolean visualOnly;
    private int life = 3;

    public LightningBolt(EntityType<? extends LightningBolt> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
        this.f_19811_ = true;
    }

    /** setVisualOnly */
    public void m_20874_(boolean visualOnlyIn)
    {
        this.visualOnly = visualOnlyIn;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (this.f_19797_ == 1 && !this.visualOnly && !this.m_9236_().f_46443_)
        {
            for (Entity entity : this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(3.0D), entity -> entity.m_6084_()))
            {
                entity.m_20254_(8);
                entity.m_6469_(this.m_269291_().m_269079_(LIGHTNING_BOLT), 5.0F);
            }
        }
        if (--this.life < 0)
        {
            this.m_146870_();
        }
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
