// Stand-in for Minecraft's PrimedTnt: lit TNT that falls, counts its fuse down and explodes through the level.
package net.minecraft.world.entity.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Lit TNT: after 80 ticks it is discarded and the level makes a power-4 explosion where it was. */
public class PrimedTnt extends Entity
{
    private int fuse = 80;
    @Nullable
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public PrimedTnt(Level levelIn, double xIn, double yIn, double zIn, @Nullable LivingEntity ownerIn)
    {
        this(EntityType.f_20515_, levelIn);
        this.m_6034_(xIn, yIn, zIn);
        double angle = levelIn.f_46441_.m_188500_() * (Math.PI * 2.0D);
        this.m_20334_(-Math.sin(angle) * 0.02D, 0.2D, -Math.cos(angle) * 0.02D);
        this.owner = ownerIn;
    }

    /** getOwner */
    @Nullable
    public LivingEntity m_19749_()
    {
        return this.owner;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (!this.m_20096_())
        {
            this.m_20334_(this.m_20184_().f_82479_ * 0.98D, (this.m_20184_().f_82480_ - 0.04D) * 0.98D, this.m_20184_().f_82481_ * 0.98D);
        }
        // Sets the position straight from the motion, without Minecraft's collision-checked move,
        // so the TNT can pass through blocks; it also lacks Minecraft's extra damping on the
        // ground.
        this.m_146884_(this.m_20182_().m_82549_(this.m_20184_()));
        if (--this.fuse <= 0)
        {
            this.m_146870_();
            if (!this.m_9236_().f_46443_)
            {
                this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20227_(0.0625D), this.m_20189_(), 4.0F, Level.ExplosionInteraction.TNT);
            }
        }
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7380_(CompoundTag compoundIn)
    {
        // Written as an int tag; Minecraft writes the fuse as a short.
        compoundIn.m_128405_("Fuse", this.fuse);
    }

    @Override
    protected void m_7378_(CompoundTag compoundIn)
    {
        this.fuse = compoundIn.m_128451_("Fuse");
    }
}
