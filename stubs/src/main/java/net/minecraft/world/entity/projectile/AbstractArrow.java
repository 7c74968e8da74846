// Stand-in for Minecraft's AbstractArrow: a shot projectile that flies with gravity and drag, hits the first entity or block on its path and sticks in blocks.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Arrow-like projectile. Each tick it traces its motion: the block in the way (from the level) cuts
 * the path, {@link #m_6351_} looks for an entity on it, and the hit goes to {@link #m_6532_}. A block
 * hit makes it stick ({@code inGround}); otherwise it moves, slows by 0.99 (or the water inertia)
 * and falls by 0.05 a tick.
 */
public abstract class AbstractArrow extends Projectile
{
    private boolean inGround;
    /** inGroundTime */
    protected int f_36704_;

    protected AbstractArrow(EntityType<? extends AbstractArrow> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> entityTypeIn, LivingEntity shooterIn, Level levelIn)
    {
        this(entityTypeIn, levelIn);
        this.m_6034_(shooterIn.m_20185_(), shooterIn.m_20188_() - 0.1D, shooterIn.m_20189_());
        this.m_5602_(shooterIn);
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (this.inGround)
        {
            ++this.f_36704_;
            return;
        }
        Vec3 start = this.m_20182_();
        Vec3 end = start.m_82549_(this.m_20184_());
        HitResult hit = this.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS)
        {
            end = hit.m_82450_();
        }
        EntityHitResult entityHit = this.m_6351_(start, end);
        if (entityHit != null)
        {
            hit = entityHit;
        }
        if (hit.m_6662_() != HitResult.Type.MISS && !this.m_213877_())
        {
            this.m_6532_(hit);
        }
        if (this.m_213877_())
        {
            return;
        }
        if (hit.m_6662_() == HitResult.Type.BLOCK)
        {
            this.m_146884_(hit.m_82450_());
            this.inGround = true;
            this.m_20256_(Vec3.f_82478_);
            return;
        }
        this.m_146884_(end);
        float inertia = this.m_20069_() ? this.m_6882_() : 0.99F;
        Vec3 motion = this.m_20184_().m_82490_(inertia);
        this.m_20334_(motion.f_82479_, motion.f_82480_ - 0.05D, motion.f_82481_);
    }

    /** findHitEntity: the nearest entity this arrow may hit on the segment. */
    @Nullable
    protected EntityHitResult m_6351_(Vec3 startVecIn, Vec3 endVecIn)
    {
        AABB box = this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0D);
        return ProjectileUtil.m_37287_(this, startVecIn, endVecIn, box, this::m_5603_, Double.MAX_VALUE);
    }

    /** tryPickup: whether a touching player may take the arrow back. */
    protected boolean m_142470_(Player playerIn)
    {
        return false;
    }

    /** getDefaultHitGroundSoundEvent */
    protected abstract SoundEvent m_7239_();

    /** getWaterInertia */
    protected float m_6882_()
    {
        return 0.6F;
    }

    /** getPickupItem */
    protected abstract ItemStack m_7941_();

    @Override
    protected void m_7380_(CompoundTag compoundIn)
    {
        super.m_7380_(compoundIn);
        compoundIn.m_128379_("inGround", this.inGround);
    }

    @Override
    protected void m_7378_(CompoundTag compoundIn)
    {
        super.m_7378_(compoundIn);
        this.inGround = compoundIn.m_128471_("inGround");
    }
}
