// Replacement for speedscore's AbstractSpeedsCoreProjectile, written from the mod's calls: a projectile moved each tick by its motion, gravity and resistance, hitting blocks and entities.
package fr.telberio.speedscore.common.entities.projectiles;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A projectile of the framework. Shot from a user: starts at the user's eyes with motion along its
 * look times the power. Each tick (server side): the path to the next position is checked for an
 * entity (m_5790_) then a block (m_8060_); the projectile moves, its motion is multiplied by
 * {@link #getMotionResistance} and lowered by {@link #getGravityValue}; in water
 * {@link #onIsInWaterOrBubble} runs; entities inside its box go to {@link #onEntitiesInside}
 * when {@link #shouldCheckEntitiesInside}.
 */
public abstract class AbstractSpeedsCoreProjectile extends Projectile
{
    /** Ticks after which an unmoving projectile that never hit anything is discarded. */
    protected static final int MAX_LIFE_TICKS = 1200;

    private int lifeTicks;

    public AbstractSpeedsCoreProjectile(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public AbstractSpeedsCoreProjectile(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn)
    {
        this(entityTypeIn, shooterIn.m_9236_());
        this.m_5602_(shooterIn);
        Vec3 eyePosition = shooterIn.m_20299_(1.0F);
        this.m_6034_(eyePosition.f_82479_, eyePosition.f_82480_ - 0.1D, eyePosition.f_82481_);
        this.m_20256_(shooterIn.m_20154_().m_82490_(powerIn));
    }

    /** Factor applied to the motion each tick. */
    protected double getMotionResistance()
    {
        return 0.99D;
    }

    /** Taken from the vertical motion each tick. */
    protected double getGravityValue()
    {
        return 0.03D;
    }

    protected void onIsInWaterOrBubble()
    {
    }

    protected void onIsInLava()
    {
    }

    protected boolean shouldCheckEntitiesInside()
    {
        return false;
    }

    protected void onEntitiesInside(List<Entity> hitEntitiesIn)
    {
    }

    /**
     * Saves the projectile with its type id (Entity.save in Minecraft, declared here because the
     * mod's projectiles override it); returns whether it was saved.
     */
    public boolean m_20223_(CompoundTag nbtIn)
    {
        ResourceLocation typeKey = ForgeRegistries.ENTITY_TYPES.getKey(this.m_6095_());
        if (typeKey != null)
        {
            nbtIn.m_128359_("id", typeKey.toString());
        }
        this.m_20240_(nbtIn);
        return true;
    }

    /** Forge's hook run when the projectile leaves its level; nothing by default. */
    public void onRemovedFromWorld()
    {
    }

    /** Turns the projectile to face its motion (Projectile.updateRotation in Minecraft). */
    protected void m_37283_()
    {
        Vec3 motion = this.m_20184_();
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        if (motion.m_82556_() > 1.0E-7D)
        {
            this.m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * (180.0D / Math.PI)));
            this.m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI)));
        }
    }

    /** Whether the projectile may hit this entity (not its owner, alive, pickable). */
    protected boolean canHitEntity(Entity entityIn)
    {
        return entityIn != this && entityIn != this.m_19749_() && entityIn.m_6084_() && entityIn.m_6087_() && !entityIn.m_5833_();
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        Vec3 position = this.m_20182_();
        Vec3 motion = this.m_20184_();
        Vec3 nextPosition = position.m_82549_(motion);
        if (!this.m_9236_().m_5776_())
        {
            HitResult hitResult = null;
            AABB path = this.m_20191_().m_82369_(motion).m_82400_(1.0D);
            EntityHitResult entityHit = ProjectileUtil.m_37287_(this, position, nextPosition, path, this::canHitEntity, Double.MAX_VALUE);
            if (entityHit != null)
            {
                hitResult = entityHit;
            }
            else
            {
                BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(position, nextPosition, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                if (blockHit != null && blockHit.m_6662_() != HitResult.Type.MISS)
                {
                    hitResult = blockHit;
                }
            }
            if (hitResult != null)
            {
                this.m_6532_(hitResult);
            }
            if (this.m_213877_())
            {
                return;
            }
            if (this.shouldCheckEntitiesInside())
            {
                List<Entity> inside = this.m_9236_().m_6249_(this, this.m_20191_(), this::canHitEntity);
                if (!inside.isEmpty())
                {
                    this.onEntitiesInside(inside);
                }
            }
        }
        this.m_146884_(nextPosition);
        this.m_37283_();
        if (this.m_20069_())
        {
            this.onIsInWaterOrBubble();
        }
        double resistance = this.getMotionResistance();
        this.m_20334_(motion.f_82479_ * resistance, motion.f_82480_ * resistance - this.getGravityValue(), motion.f_82481_ * resistance);
        this.lifeTicks++;
        if (!this.m_9236_().m_5776_() && this.lifeTicks > MAX_LIFE_TICKS && this.m_20184_().m_82556_() < 1.0E-6D)
        {
            this.m_146870_();
        }
    }
}
