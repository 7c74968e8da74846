/*
 * Base class for ice projectiles. Each has a synced size factor and a synced follow-owner flag,
 * and it wears down as damage collects in damageTaken until the total reaches maxDamage and
 * m_146870_ is called. While following, every tick eases its position toward an offset point
 * around the owner's eyes and eases its rotation toward the owner's. Otherwise the server counts
 * ticks toward a configured lifespan. Entity hits deal freezing damage and then impact damage,
 * both scaled by the size factor. Block hits either set off an explosion or charge the block's
 * blast resistance against the projectile. writeSpawnData and readSpawnData must keep the same
 * field order.
 */
package fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles;

import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public abstract class AbstractIceProjectileEntity extends AbstractSpeedsCoreProjectile implements IEntityAdditionalSpawnData
{
    /**
     * Both synced values get their defaults in m_8097_. Read them only through the getters and
     * setters so the 0.1 size floor is kept.
     */
    private static final EntityDataAccessor<Float> SIZE_FACTOR = SynchedEntityData.<Float>m_135353_(AbstractIceProjectileEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> FOLLOW_OWNER = SynchedEntityData.<Boolean>m_135353_(AbstractIceProjectileEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Running total of damage absorbed, compared against maxDamage. It grows only on the server,
     * so client copies stay at 0.
     */
    protected float damageTaken = 0f;
    protected float maxDamage = 1f;
    protected float defaultImpactDamage = 1f;
    /**
     * Ticks lived while not following an owner. Compared against ICE_PROJECTILE_MAX_TICK_LIFESPAN
     * and reset through setCustomTickCount.
     */
    protected int customTickCount = 0;
    /**
     * Unscaled size. While following, the live size is recomputed from it each tick by multiplying
     * by the size factor.
     */
    protected EntityDimensions defaultDimensions = new EntityDimensions(1f, 1f, false);
    /**
     * Its x, y and z are the distances along the owner's front, upper and sideways vectors when
     * the follow target is computed.
     */
    protected Vec3 followingOffset = Vec3.f_82478_;


    public AbstractIceProjectileEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    /**
     * maxDamage sets how much damage the projectile can absorb, and defaultImpactDamage is later
     * scaled by the size factor. The spawn rotation is copied from the shooter.
     */
    public AbstractIceProjectileEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn, float maxDamageIn, float defaultImpactDamageIn, EntityDimensions dimensionsIn, Vec3 followingOffsetIn)
    {
        super(entityTypeIn, shooterIn, powerIn);

        this.maxDamage = maxDamageIn;
        this.defaultImpactDamage = defaultImpactDamageIn;
        this.defaultDimensions = dimensionsIn;
        this.f_19815_ = this.defaultDimensions;

        this.followingOffset  = followingOffsetIn;
        
        this.m_19915_(shooterIn.m_146908_(), shooterIn.m_146909_());
        // Copies the just-set rotation into f_19859_ and f_19860_ as well.
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }


    @Override
    public boolean m_6087_()
    {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource sourceIn, float amountIn)
    {
        // Client and server both run m_5834_. Only the server adds to damageTaken, and the call
        // always returns true.
        this.m_5834_();
        if (!this.m_9236_().m_5776_())
        {
            float amount = amountIn;
            // Sources in this tag count double, so a 3-point hit adds 6 to damageTaken.
            if (sourceIn.m_269533_(DamageTypeTags.f_268745_))
            {
                amount *= 2f;
            }
            this.damageTaken += amount;
            // Comparing the running total against maxDamage means several small hits can finish
            // the projectile just as one large hit can.
            if (this.damageTaken >= this.maxDamage)
                this.m_146870_();
        }
        return true;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // Client side ice particles
        if (this.m_9236_().m_5776_() && this.f_19797_ % 10 == 0)
        {
            // The 0.1 floor keeps the spawn box from collapsing for tiny projectiles. Every 10
            // ticks, 10 particles spawn inside a box centred vertically on the entity and move
            // with its velocity.
            float halfWidth = Math.max(0.1f, this.m_20205_() / 2f);
            float halfHeight = Math.max(0.1f, this.m_20206_() / 2f);
            int particleCount = 10;
            for (int i = 0; i < particleCount; i++)
            {
                double xPos = this.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                double yPos = this.m_20186_() + halfHeight + MathHelper.randomFloat(-halfHeight, halfHeight);
                double zPos = this.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_()), xPos, yPos, zPos, this.m_20184_().m_7096_(), this.m_20184_().m_7098_(), this.m_20184_().m_7094_());
            }
        }

        // Following owner
        if (this.m_19749_() != null && this.isFollowingOwner())
        {
            float sizeFactor = this.getSizeFactor();
            // Size is rescaled only while following. For example, default 1x1 with size factor 2.5
            // gives 2.5x2.5.
            this.f_19815_ = new EntityDimensions(this.defaultDimensions.f_20377_ * sizeFactor, this.defaultDimensions.f_20378_ * sizeFactor, false);
            Entity owner = this.m_19749_();

            // Follow owner pos
            float xzDeltaPos = 0.1f;
            float yDeltaPos = 0.1f;
            // Pitch plus 90 degrees, converted to radians with pi/180. With a level look (pitch 0)
            // this gives 90 degrees, so upperVec comes out vertical.
            float deltaAngle = (owner.m_146909_() + 90) * 0.017453292f;
            float thetaAngle = -owner.m_146908_() * 0.017453292f;
            Vec3 upperVec = new Vec3(Mth.m_14031_(thetaAngle) * Mth.m_14089_(deltaAngle), -Mth.m_14031_(deltaAngle), Mth.m_14089_(thetaAngle) * Mth.m_14089_(deltaAngle)).m_82548_();
            Vec3 frontVec = owner.m_20154_();
            // The cross product of front and up gives a sideways axis, so followingOffset.z places
            // the projectile to the owner's side.
            Vec3 horizontalVec = frontVec.m_82537_(upperVec);
            Vec3 targetPos = owner.m_146892_().m_82549_(frontVec.m_82490_(this.followingOffset.m_7096_())).m_82549_(upperVec.m_82490_(this.followingOffset.m_7098_())).m_82549_(horizontalVec.m_82490_(this.followingOffset.m_7094_()));
            // Each tick moves 10% of the remaining distance. Starting at x=0 with a target at
            // x=10, the next x is 1, then 1.9.
            Vec3 newPosition = new Vec3(this.m_20185_() + xzDeltaPos * (targetPos.m_7096_() - this.m_20185_()), this.m_20186_() + yDeltaPos * (targetPos.m_7098_() - this.m_20186_()), this.m_20189_() + xzDeltaPos * (targetPos.m_7094_() - this.m_20189_()));
            this.m_146884_(newPosition);

            // Follow owner move
            float delta = 0.1f;
            float targetX = owner.m_146909_();
            float targetY = owner.m_146908_();
            // Wraps the yaw difference into -180..180 so the turn takes the short way. From 10
            // toward 350: ((340 % 360 + 540) % 360) - 180 = -20, times 0.1 gives a 2-degree turn.
            float yInterpolationAngle = (((targetY - this.m_146908_()) % 360 + 540) % 360 - 180) * delta;
            float nextXRot = this.m_146909_() + delta * (targetX - this.m_146909_());
            float nextYRot = this.m_146908_() + yInterpolationAngle;
            this.m_146926_(nextXRot);
            this.m_146922_(nextYRot);
        }
        else if (!this.m_9236_().m_5776_())
        {
            // The lifespan runs only while not following and only on the server, so a held
            // projectile never expires on its own.
            this.customTickCount++;
            if (this.customTickCount > ConfigHelper.ICE_PROJECTILE_MAX_TICK_LIFESPAN.get())
                this.m_146870_();
        }

        // Stop following if no owner
        if (this.m_19749_() == null)
        {
            // With no owner the flag is cleared, so from the next tick gravity applies and the
            // lifespan counter runs.
            this.setFollowingOwner(false);
        }
    }

    public void fireProjectile(LivingEntity shooterIn, double powerIn)
    {
        // Aims at whatever the shooter looks at within 50 blocks, counting any fluid as a hit.
        HitResult mov = EntityHelper.getEntityLookedBlock(shooterIn, 50.0D, ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, true);
        Vec3 lookedPos = mov.m_82450_();
        // Velocity is the unit direction from the projectile to the looked-at point, times
        // powerIn.
        this.m_20256_(lookedPos.m_82549_(this.m_20182_().m_82548_()).m_82541_().m_82490_(powerIn));
        Vec3 velocity = this.m_20184_();
        double horizontalSpeed = velocity.m_165924_();
        // Pitch and yaw come from the new velocity in degrees (57.2957... per radian). For
        // example, velocity (0,1,1) has horizontal speed 1, so pitch becomes -45.
        this.m_146926_((float) (-Mth.m_14136_(velocity.f_82480_, horizontalSpeed) * 57.2957763671875D));
        this.m_146922_((float) (-Mth.m_14136_(velocity.f_82479_, velocity.f_82481_) * 57.2957763671875D));
    }

    @Override
    public void m_142036_()
    {
        super.m_142036_();
        if (this.m_9236_().m_5776_())
        {
            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 0.5f, this.f_19796_.m_188501_() * 0.2f + 0.8f, false);
            // Radius of the burst sphere is half the diagonal of the width-height box. For 1x1
            // that is about 0.707, so the angle step is pi/(5.7*0.707), about 0.78 rad. That gives
            // 5 rings of 9 points, about 45 particles.
            double radius = Math.sqrt(Math.pow(this.m_20205_() / 2d, 2) + Math.pow(this.m_20206_() / 2d, 2));
            Vec3 center = this.m_20182_().m_82520_(0, this.m_20206_() / 2d, 0);
            double resolution = 5.7f;
            for (double i = 0; i <= Math.PI; i += Math.PI / (resolution * radius))
            {
                double y = radius * Math.cos(i);
                for (double angle = 0; angle < Math.PI * 2; angle += Math.PI / (resolution * radius))
                {
                    double x = radius * Math.cos(angle) * Math.sin(i);
                    double z = radius * Math.sin(angle) * Math.sin(i);
                    // Each particle moves outward from the centre at speed 0.05.
                    Vec3 motion = new Vec3(center.m_7096_() + x, center.m_7098_() + y, center.m_7094_() + z).m_82549_(center.m_82548_()).m_82541_().m_82490_(0.05);
                    this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_()), center.m_7096_() + x, center.m_7098_() + y, center.m_7094_() + z, motion.m_7096_(), motion.m_7098_(), motion.m_7094_());
                }
            }
        }
    }
    
    @Override
    protected void m_5790_(EntityHitResult resultIn)
    {
        super.m_5790_(resultIn);
        // Damage is skipped on the client, against the owner, and against other ice projectiles.
        if (this.m_9236_().m_5776_() || resultIn.m_82443_() == this.m_19749_() || resultIn.m_82443_() instanceof AbstractIceProjectileEntity)
            return;
        
        boolean wasHurt = resultIn.m_82443_().m_6469_(this.m_269291_().m_268998_(DamageTypes.f_268444_, this, this.m_19749_()), ConfigHelper.DEFAULT_ICE_PROJECTILE_FREEZING_DAMAGE.get().floatValue() * this.getSizeFactor());
        if (wasHurt)
            resultIn.m_82443_().f_19802_ = 0; // Take down i-frames
        // The second hit uses defaultImpactDamage times the size factor.
        resultIn.m_82443_().m_6469_(this.m_269291_().m_268998_(DamageTypes.f_268566_, this, this.m_19749_()), this.defaultImpactDamage * this.getSizeFactor());
        // The projectile charges itself the same impact amount, so each entity hit wears it down.
        this.m_6469_(this.m_269291_().m_268998_(DamageTypes.f_268566_, this, this.m_19749_()), this.defaultImpactDamage * this.getSizeFactor());
    }

    @Override
    protected void m_8060_(BlockHitResult resultIn)
    {
        super.m_8060_(resultIn);

        // Create a controlled explosion sphere if big enough
        if (this.getSizeFactor() > 2f)
        {
            List<BlockPos> blockToBeDestroyed = LevelHelper.makeExplosion(this.m_9236_(), this.m_20182_(), (int)this.getSizeFactor(), this.getSizeFactor(), this.m_269291_().m_268998_(DamageTypes.f_268566_, this, this.m_19749_()), this.defaultImpactDamage * this.getSizeFactor(), false, true, this.m_19749_());
            float blockExplosionResistance;
            for (BlockPos pos : blockToBeDestroyed) 
            {
                // If reading the resistance by reflection fails, 3600000 is charged instead.
                blockExplosionResistance = 3600000f;
                try
                {
                    blockExplosionResistance =  LevelHelper.explosionResistanceField.getFloat(this.m_9236_().m_8055_(pos).m_60734_());
                }
                catch (IllegalArgumentException | IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                this.f_19802_ = 0;
                this.m_6469_(this.m_269291_().m_269264_(), blockExplosionResistance);
                // Blocks are charged in list order, and the loop stops as soon as damageTaken
                // reaches maxDamage.
                if (this.damageTaken >= this.maxDamage)
                    break;
            }
            return;
        }

        BlockState blockState = this.m_9236_().m_8055_(resultIn.m_82425_());
        // Blocks in this configured set remove the projectile at once, without charging damage or
        // breaking anything.
        if (ConfigHelper.ICE_PROJECTILE_IMMUNE_BLOCKS.contains(blockState.m_60734_()))
        {
            this.m_146870_();
            return;
        }

        float blockExplosionResistance = 3600000f;
        try
        {
            blockExplosionResistance = LevelHelper.explosionResistanceField.getFloat(blockState.m_60734_());
        }
        catch (IllegalArgumentException | IllegalAccessException e)
        {
            e.printStackTrace();
        }
        // Double the block's resistance is charged. With resistance 6 and maxDamage 20, the hit
        // adds 12.
        this.m_6469_(this.m_269291_().m_269264_(), blockExplosionResistance * 2f);

        // Break block if the projectile survived the impact
		if (!this.m_9236_().m_5776_() && this.damageTaken < this.maxDamage && blockExplosionResistance <= (ConfigHelper.MAX_BLAST_RESISTANCE_FOR_ICE_PROJECTILE_IMPACT.get() * this.getSizeFactor()))
			this.m_9236_().m_46961_(resultIn.m_82425_(), true);
    }

    @Override
    protected void onIsInLava()
    {
        // Lava charges 15 on each call.
        this.m_6469_(this.m_269291_().m_269233_(), 15f);
    }

    @Override
    protected void onIsInWaterOrBubble()
    {
        // Water or bubbles charge 5 once every 20 ticks.
        if (this.f_19797_ % 20 == 0)
        {
            this.m_6469_(this.m_269291_().m_269264_(), 5f);
        }
    }

    protected double getGravityValue()
    {
        // No gravity while following, so the follow logic alone controls height.
        return this.isFollowingOwner() ? 0d : -0.001d;
    }

    @Override
    protected double getMotionResistance()
    {
        return 0.999d;
    }

    protected void m_37283_()
    {
        // Rotation follows velocity only when not following, because the follow logic in m_8119_
        // sets rotation itself.
        if (!this.isFollowingOwner())
        {
            Vec3 velocity = this.m_20184_();
            double horizontalSpeed = velocity.m_165924_();
            this.m_146926_((float) (-Mth.m_14136_(velocity.f_82480_, horizontalSpeed) * 57.2957763671875D));
            this.m_146922_((float) (-Mth.m_14136_(velocity.f_82479_, velocity.f_82481_) * 57.2957763671875D));
        }
    }

    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        // The default 0.1 matches the floor that setSizeFactor enforces.
        this.f_19804_.m_135372_(SIZE_FACTOR, 0.1f);
        this.f_19804_.m_135372_(FOLLOW_OWNER, false);
    }

    public boolean isFollowingOwner()
    {
        return this.f_19804_.m_135370_(FOLLOW_OWNER);
    }

    public void setFollowingOwner(boolean newValueIn)
    {
        this.f_19804_.m_135381_(FOLLOW_OWNER, newValueIn);
    }

    public float getSizeFactor()
    {
        return (float) this.f_19804_.m_135370_(SIZE_FACTOR);
    }

    public void setSizeFactor(float newValueIn)
    {
        // Values below 0.1 are raised to 0.1, so the size factor never reaches zero or goes
        // negative.
        this.f_19804_.m_135381_(SIZE_FACTOR, Math.max(0.1f, newValueIn));
    }

    public void setCustomTickCount(int newValueIn)
    {
        this.customTickCount = newValueIn;
    }

    public void writeSpawnData(FriendlyByteBuf bufferIn)
    {
        bufferIn.writeFloat(this.m_146909_());
        bufferIn.writeFloat(this.m_146908_());
        bufferIn.writeFloat(this.defaultImpactDamage);
        bufferIn.writeFloat(this.maxDamage);
        bufferIn.writeFloat(this.defaultDimensions.f_20377_);
        bufferIn.writeFloat(this.defaultDimensions.f_20378_);
        bufferIn.writeBoolean(this.f_19815_.f_20379_);
        // Without an owner, the projectile's own UUID is written. readSpawnData detects this case
        // by comparing the resolved entity with itself.
        bufferIn.m_130077_(this.m_19749_() != null ? this.m_19749_().m_20148_() : this.m_20148_());
        bufferIn.writeDouble(this.followingOffset.m_7096_());
        bufferIn.writeDouble(this.followingOffset.m_7098_());
        bufferIn.writeDouble(this.followingOffset.m_7094_());
    }

    public void readSpawnData(FriendlyByteBuf additionalDataIn)
    {
        this.m_146926_(additionalDataIn.readFloat());
        this.m_146922_(additionalDataIn.readFloat());
        this.defaultImpactDamage = additionalDataIn.readFloat();
        this.maxDamage = additionalDataIn.readFloat();
        this.defaultDimensions = new EntityDimensions(additionalDataIn.readFloat(), additionalDataIn.readFloat(), additionalDataIn.readBoolean());
        UUID uuid = additionalDataIn.m_130259_();
        Entity entity = LevelHelper.getEntityFromUUID(this.m_9236_(), uuid);
        // Skipping self keeps the projectile from becoming its own owner when the owner UUID fell
        // back to its own.
        if (entity != this)
        {
            this.m_5602_(entity);
        }
        this.followingOffset = new Vec3(additionalDataIn.readDouble(), additionalDataIn.readDouble(), additionalDataIn.readDouble());
    }
}
