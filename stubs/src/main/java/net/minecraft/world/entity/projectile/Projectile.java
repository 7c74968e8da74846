// Stand-in for Minecraft's Projectile: an entity with an owner that can be shot and dispatches its hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A projectile: owner (kept by UUID and reference), shooting helpers that set the motion, and
 * {@link #m_6532_} which hands a hit to {@link #m_5790_} or {@link #m_8060_}. It cannot hit its
 * owner (or what rides with it) until it has left the owner's box.
 */
public abstract class Projectile extends Entity
{
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    /** setOwner */
    public void m_5602_(@Nullable Entity ownerIn)
    {
        this.cachedOwner = ownerIn;
        this.ownerUUID = ownerIn == null ? null : ownerIn.m_20148_();
    }

    /** getOwner */
    @Nullable
    public Entity m_19749_()
    {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_())
        {
            return this.cachedOwner;
        }
        return null;
    }

    /** shoot: motion toward (x, y, z) at the velocity, spread by the inaccuracy. */
    public void m_6686_(double xIn, double yIn, double zIn, float velocityIn, float inaccuracyIn)
    {
        double length = Math.sqrt(xIn * xIn + yIn * yIn + zIn * zIn);
        if (length < 1.0E-7D)
        {
            return;
        }
        double spread = 0.0172275D * inaccuracyIn;
        Vec3 motion = new Vec3(xIn / length + spread * (this.f_19796_.m_188500_() - this.f_19796_.m_188500_()),
                yIn / length + spread * (this.f_19796_.m_188500_() - this.f_19796_.m_188500_()),
                zIn / length + spread * (this.f_19796_.m_188500_() - this.f_19796_.m_188500_())).m_82490_(velocityIn);
        this.m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        this.m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI)));
        this.m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * (180.0D / Math.PI)));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    /** shootFromRotation: shoots along the shooter's rotation and adds the shooter's motion. */
    public void m_37251_(Entity shooterIn, float xRotIn, float yRotIn, float zOffsetIn, float velocityIn, float inaccuracyIn)
    {
        float radians = (float) (Math.PI / 180.0D);
        float x = -(float) Math.sin(yRotIn * radians) * (float) Math.cos(xRotIn * radians);
        float y = -(float) Math.sin((xRotIn + zOffsetIn) * radians);
        float z = (float) Math.cos(yRotIn * radians) * (float) Math.cos(xRotIn * radians);
        this.m_6686_(x, y, z, velocityIn, inaccuracyIn);
        Vec3 shooterMotion = shooterIn.m_20184_();
        this.m_20256_(this.m_20184_().m_82520_(shooterMotion.f_82479_, shooterIn.m_20096_() ? 0.0D : shooterMotion.f_82480_, shooterMotion.f_82481_));
    }

    /** onHit: hands the hit to the entity or block handler. */
    protected void m_6532_(HitResult resultIn)
    {
        if (resultIn instanceof EntityHitResult entityHit)
        {
            this.m_5790_(entityHit);
        }
        else if (resultIn instanceof BlockHitResult blockHit && resultIn.m_6662_() == HitResult.Type.BLOCK)
        {
            this.m_8060_(blockHit);
        }
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult resultIn)
    {
    }

    /** onHitBlock */
    protected void m_8060_(BlockHitResult resultIn)
    {
    }

    /** tick: first checks whether the projectile has left its owner, then the entity tick. */
    @Override
    public void m_8119_()
    {
        if (!this.leftOwner)
        {
            this.leftOwner = this.checkLeftOwner();
        }
        super.m_8119_();
    }

    /** checkLeftOwner: true once no pickable entity riding with the owner is near the box swept by this tick's motion. */
    private boolean checkLeftOwner()
    {
        Entity owner = this.m_19749_();
        if (owner == null)
        {
            return true;
        }
        AABB box = this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0D);
        return this.m_9236_().m_6249_(this, box, entity -> !entity.m_5833_() && entity.m_6087_()).stream().noneMatch(entity -> entity.m_20201_() == owner.m_20201_());
    }

    /** canHitEntity: living, pickable and not a spectator; the owner and what rides with it only once the projectile has left it. */
    protected boolean m_5603_(Entity targetIn)
    {
        if (targetIn.m_5833_() || !targetIn.m_6084_() || !targetIn.m_6087_())
        {
            return false;
        }
        Entity owner = this.m_19749_();
        return owner == null || this.leftOwner || owner.m_20201_() != targetIn.m_20201_();
    }

    /** defineSynchedData: a projectile has no synched data of its own. */
    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7380_(CompoundTag compoundIn)
    {
        if (this.ownerUUID != null)
        {
            compoundIn.m_128362_("Owner", this.ownerUUID);
        }
        if (this.leftOwner)
        {
            compoundIn.m_128379_("LeftOwner", true);
        }
    }

    @Override
    protected void m_7378_(CompoundTag compoundIn)
    {
        if (compoundIn.m_128403_("Owner"))
        {
            this.ownerUUID = compoundIn.m_128342_("Owner");
            if (this.cachedOwner != null && !this.cachedOwner.m_20148_().equals(this.ownerUUID))
            {
                this.cachedOwner = null;
            }
        }
        this.leftOwner = compoundIn.m_128471_("LeftOwner");
    }
}
