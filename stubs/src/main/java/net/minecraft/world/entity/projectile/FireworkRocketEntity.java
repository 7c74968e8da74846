// Stand-in for Minecraft's FireworkRocketEntity: a rocket that flies up and away, or boosts the gliding entity it is attached to, until its life runs out.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Firework rocket. Lives 10-16 ticks; a free rocket speeds up along its motion, an attached one
 * pushes its fall-flying entity along its look. The burst is not drawn here.
 */
public class FireworkRocketEntity extends Projectile implements ItemSupplier
{
    private ItemStack item = ItemStack.f_41583_;
    private int life;
    private int lifetime;
    @Nullable
    private LivingEntity attachedToEntity;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public FireworkRocketEntity(Level levelIn, @Nullable Entity shooterIn, double xIn, double yIn, double zIn, ItemStack stackIn)
    {
        this(EntityType.f_20451_, levelIn);
        this.m_5602_(shooterIn);
        this.m_6034_(xIn, yIn, zIn);
        this.item = stackIn.m_41777_();
        this.m_20334_((this.f_19796_.m_188500_() - 0.5D) * 0.002D, 0.05D, (this.f_19796_.m_188500_() - 0.5D) * 0.002D);
        // Ignores the stack's flight duration; Minecraft uses 10 times (1 + flight) plus the two
        // random terms.
        this.lifetime = 10 + this.f_19796_.m_188503_(6) + this.f_19796_.m_188503_(7);
    }

    public FireworkRocketEntity(Level levelIn, ItemStack stackIn, LivingEntity attachedIn)
    {
        this(levelIn, attachedIn, attachedIn.m_20185_(), attachedIn.m_20186_(), attachedIn.m_20189_(), stackIn);
        this.attachedToEntity = attachedIn;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (this.attachedToEntity != null)
        {
            if (this.attachedToEntity.m_21255_())
            {
                Vec3 look = this.attachedToEntity.m_20154_();
                Vec3 motion = this.attachedToEntity.m_20184_();
                this.attachedToEntity.m_20256_(motion.m_82520_(look.f_82479_ * 0.1D + (look.f_82479_ * 1.5D - motion.f_82479_) * 0.5D,
                        look.f_82480_ * 0.1D + (look.f_82480_ * 1.5D - motion.f_82480_) * 0.5D,
                        look.f_82481_ * 0.1D + (look.f_82481_ * 1.5D - motion.f_82481_) * 0.5D));
            }
            this.m_146884_(this.attachedToEntity.m_20182_());
        }
        else
        {
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_ * 1.15D, motion.f_82480_ + 0.04D, motion.f_82481_ * 1.15D);
            // Moves without collision or hit checks, unlike Minecraft's rocket.
            this.m_146884_(this.m_20182_().m_82549_(this.m_20184_()));
        }
        if (++this.life > this.lifetime && !this.m_9236_().f_46443_)
        {
            // Discarded with no burst or explosion damage, unlike Minecraft.
            this.m_146870_();
        }
    }

    @Override
    public ItemStack m_7846_()
    {
        return this.item;
    }
}
