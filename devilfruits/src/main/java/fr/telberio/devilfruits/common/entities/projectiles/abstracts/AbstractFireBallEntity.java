/*
 * Base for exploding fireball projectiles sized SMALL, MEDIUM or HUGE, whose Size constant sets
 * the radius, damage, health and whether blocks are destroyed. A block hit, a hit on anything but
 * the owner, or health reaching zero calls onExplode, which on the server runs the explosion and
 * sets shouldBeDiscardedNextTick. The tick after that spreads fire, ignites nearby entities and
 * discards the entity, so it never moves again. Health is kept in synced entity data, and the size
 * travels to the client in the spawn data and is saved to NBT with the health.
 */
package fr.telberio.devilfruits.common.entities.projectiles.abstracts;

import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.NbtHelper;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public abstract class AbstractFireBallEntity extends AbstractSpeedsCoreProjectile implements IEntityAdditionalSpawnData {

    /**
     * Cube boxes picked by size in the bounding-box override, growing 0.35 per step from SMALL to
     * HUGE.
     */
    public static final EntityDimensions SMALL_DIMENSIONS = new EntityDimensions(0.7F, 0.7F, false);
    public static final EntityDimensions MEDIUM_DIMENSIONS = new EntityDimensions(1.05F, 1.05F, false);
    public static final EntityDimensions HUGE_DIMENSIONS = new EntityDimensions(1.4F, 1.4F, false);

    /**
     * Synced so that both sides read the same health value.
     */
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(AbstractFireBallEntity.class, EntityDataSerializers.f_135029_);

    protected Size ballSize = Size.SMALL;

    // The explosion happens first; fire is spread and the entity discarded on the following tick
    protected boolean shouldBeDiscardedNextTick = false;
    /**
     * Positions returned by the server explosion, read on the next tick to choose where fire may
     * go; stays null on the client.
     */
    protected List<BlockPos> blocksToBeDestroyed = null;

    public AbstractFireBallEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn) {
        super(entityTypeIn, levelIn);
        // Health is not set here, so it keeps the synced default of 1.0 until the server's value
        // arrives.
        this.ballSize = Size.SMALL;
    }

    public AbstractFireBallEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn, Size sizeIn) {
        super(entityTypeIn, shooterIn, powerIn);
        this.ballSize = sizeIn;
        // Needs ballSize assigned first, because getMaxHealth reads it; SMALL starts at 30.
        this.setHealth(this.getMaxHealth());
    }

    @Override
    protected void m_8060_(BlockHitResult resultIn) {
        super.m_8060_(resultIn);
        this.onExplode();
    }

    @Override
    protected void m_5790_(EntityHitResult resultIn) {
        super.m_5790_(resultIn);
        // Hits on the owner are passed to the parent without exploding, so the shooter is not hit
        // by the shot leaving it.
        if(resultIn.m_82443_() != this.m_19749_()) {
            this.onExplode();
        }
    }

    @Override
    public boolean m_6469_(DamageSource sourceIn, float amountIn) {
        float amount = amountIn;
        // Damage of the checked tag or damage type counts double: a SMALL ball at 30 health hit
        // for 10 drops to 10.
        if (sourceIn.m_269533_(DamageTypeTags.f_268419_) || sourceIn.m_276093_(DamageTypes.f_268444_)) {
            amount *= 2;
        }
        // setHealth clamps to 0 and maximum health; the explosion itself waits for the next tick's
        // health check.
        this.setHealth(this.getHealth() - amount);
        return true;
    }

    @Override
    public void m_8119_() {
        // Only reached the tick after onExplode, so the parent's movement and hit checks no longer
        // run.
        if(this.shouldBeDiscardedNextTick) {
            if(this.shouldSetOnFire()) {
                if(this.getSize().canDestroyEnvironment()) {
                    if(this.blocksToBeDestroyed != null) {
                        for(BlockPos pos : this.blocksToBeDestroyed) {
                            // Each empty block the explosion returned catches fire with a 30 in
                            // 100 chance.
                            if(this.m_9236_().m_46859_(pos) && MathHelper.randomInt(1, 100) <= 30) {
                                this.m_9236_().m_46597_(pos, BaseFireBlock.m_49245_(this.m_9236_(), pos));
                            }
                        }
                    }
                } else {
                    // Sizes that leave blocks intact only set fire at the ball's own block, the
                    // blocks above and below it, and two horizontal neighbours.
                    for(BlockPos pos : Arrays.asList(this.m_20183_(), this.m_20183_().m_7494_(), this.m_20183_().m_7495_(), this.m_20183_().m_122029_(), this.m_20183_().m_122024_())) {
                        // A block takes fire if it is flammable, or if it is air with a block
                        // beneath that passes the check.
                        if(this.m_9236_().m_8055_(pos).isFlammable(this.m_9236_(), pos, null) || (this.m_9236_().m_8055_(pos).m_60795_() && this.m_9236_().m_8055_(pos.m_7495_()).m_60804_(this.m_9236_(), pos.m_7495_()))) {
                            this.m_9236_().m_46597_(pos, BaseFireBlock.m_49245_(this.m_9236_(), pos));
                        }
                    }
                }

                // The box of side twice the radius only narrows the search; the test below keeps
                // entities whose box is within the radius of the centre.
                for(Entity entity : this.m_9236_().m_45933_(this, new AABB(this.m_20182_(), this.m_20182_()).m_82400_(this.getSize().getRadius()))) {
                    if(MathHelper.computeSqrtDistPointAABB(this.m_20182_(), entity.m_20191_()) <= this.getSize().getRadius()) {
                        // Burn time is 4 plus a random offset between -4 and 4.
                        entity.m_20254_(4 + MathHelper.randomInt(-4, 4));
                    }
                }
            }
            this.m_146870_();
        } else {
            super.m_8119_();

            // Checked after the parent tick, so damage taken this tick still sets off the
            // explosion before the next tick.
            if(this.getHealth() <= 0) {
                this.onExplode();
            }
            
            // Trail particles are client side only: 20 per tick, still, within one width either
            // side and from half a height below to one and a half heights above.
            if(this.m_9236_().m_5776_()) {
                ParticleOptions particleType = this.getEmittedParticles();
                if(particleType != null) {
                    for(int i = 0; i < 20; ++i) {
                        Vec3 position = this.m_20182_()
                            .m_82520_(MathHelper.randomDouble(-this.m_20205_(), this.m_20205_()), MathHelper.randomDouble(-this.m_20206_() / 2, this.m_20206_() * 1.5), MathHelper.randomDouble(-this.m_20205_(), this.m_20205_()));
                        this.m_9236_().m_7106_(particleType, position.m_7096_(), position.m_7098_(), position.m_7094_(), 0, 0, 0);
                    }
                }
            }
        }
    }

    @Override
    protected double getGravityValue() {
        return -0.01D;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Default before the real health is set; setHealth later clamps against the size's
        // maximum.
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    protected void onExplode() {
        // Only the server explodes; on the client this does nothing and the entity waits for
        // removal from the server.
        if(!this.m_9236_().m_5776_()) {
            // The explosion radius is cast to int, giving 3, 5 or 7 blocks; the damage source
            // names this entity and its owner.
            this.blocksToBeDestroyed = LevelHelper.makeExplosion(this.m_9236_(), this.m_20182_(), (int)this.getExplosionRadius(), 50D, this.m_269291_().m_268998_(fr.telberio.devilfruits.common.damage.DamageTypes.BURN_BY, this, this.m_19749_()), this.getFullDamages(), false, this.getSize().canDestroyEnvironment(), this);
            this.shouldBeDiscardedNextTick = true;
        }
    }

    @Override
    public void m_142036_() {
        super.m_142036_();
        // Plays the explosion sound with a pitch near 0.7, spread by the difference of two random
        // floats.
        this.m_9236_().m_7785_(this.m_20182_().m_7096_(), this.m_20182_().m_7098_(), this.m_20182_().m_7094_(), SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, (1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F) * 0.7F, false);
        ParticleOptions particleType = this.getEmittedParticles();
        if(particleType != null) {
            // 100 particles in the same area as the trail, each moving along the normalised vector
            // between the centre and its spawn point, scaled to 0.3.
            for (int i = 0; i < 100; ++i) {
                Vec3 position = this.m_20182_()
                        .m_82520_(MathHelper.randomDouble(-this.m_20205_(), this.m_20205_()), MathHelper.randomDouble(-this.m_20206_() / 2, this.m_20206_() * 1.5), MathHelper.randomDouble(-this.m_20205_(), this.m_20205_()));
                Vec3 particleMotion = this.m_20182_().m_82505_(position).m_82541_().m_82542_(0.3D, 0.3D, 0.3D);
                this.m_9236_().m_7106_(particleType, position.m_7096_(), position.m_7098_(), position.m_7094_(), particleMotion.m_7096_(), particleMotion.m_7098_(), particleMotion.m_7094_());
            }
        }
    }

    /**
     * Subclasses may return false to explode without spreading fire or igniting entities.
     */
    public boolean shouldSetOnFire() {
        return true;
    }

    public Size getSize() {
        return this.ballSize;
    }

    public float getHealth() {
        return this.f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void setHealth(float healthIn) {
        // The clamp keeps health from going below 0 or above the current size's maximum.
        this.f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(healthIn, 0.0F, this.getMaxHealth()));
    }

    public float getMaxHealth() {
        return this.ballSize.getMaxHealth();
    }

    public float getFullDamages() {
        return this.ballSize.getFullDamages();
    }

    public float getExplosionRadius() {
        return this.ballSize.getRadius();
    }

    @Nullable
    public ParticleOptions getEmittedParticles() {
        return ParticleTypes.f_123744_;
    }

    @Override
    protected AABB m_142242_() {
        // ballSize is still null if this runs from the superclass constructor, before field
        // initializers, so the parent's box is used then.
        if(this.ballSize != null) {
            switch (this.ballSize) {
                case SMALL -> {return SMALL_DIMENSIONS.m_20393_(this.m_20182_());}
                case MEDIUM -> {return MEDIUM_DIMENSIONS.m_20393_(this.m_20182_());}
                case HUGE -> {return HUGE_DIMENSIONS.m_20393_(this.m_20182_());}
            }
        }
        return super.m_142242_();
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf bufferIn) {
        // Sent first because readSpawnData reads the size before the owner.
        bufferIn.m_130068_(this.ballSize);
        // Without an owner, the fireball's own UUID is sent to mean "no owner"
        bufferIn.m_130077_(this.m_19749_() != null ? this.m_19749_().m_20148_() : this.m_20148_());
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalDataIn) {
        // Replaces the SMALL set by the client constructor with the server's size.
        this.ballSize = additionalDataIn.m_130066_(Size.class);
        UUID ownerUUID = additionalDataIn.m_130259_();
        if(!ownerUUID.equals(this.m_20148_())) {
            this.m_5602_(LevelHelper.getEntityFromUUID(this.m_9236_(), ownerUUID));
        }
    }

    @Override
    public boolean m_20223_(CompoundTag nbtIn) {
        // Size and health are written before the parent's data.
        nbtIn.m_128365_("ballSize", NbtHelper.writeEnum(this.ballSize));
        nbtIn.m_128350_("health", this.getHealth());
        return super.m_20223_(nbtIn);
    }

    @Override
    public void m_20258_(CompoundTag nbtIn) {
        super.m_20258_(nbtIn);
        this.ballSize = NbtHelper.readEnum(nbtIn.m_128469_("ballSize"), Size.class);
        // Read after ballSize so the clamp uses the loaded size's maximum.
        this.setHealth(nbtIn.m_128457_("health"));
    }

    public static enum Size {

        /**
         * Radius, full damage, maximum health, then whether the explosion may destroy blocks; only
         * SMALL leaves blocks intact.
         */
        SMALL(3.0F, 15.0F, 30.0F, false),
        MEDIUM(5.0F, 25.0F, 50.0F, true),
        HUGE(7.0F, 35.0F, 70.0F, true);

        private final float radius;
        private final float fullDamages;
        private final float maxHealth;
        /**
         * Also chooses between fire on explosion-returned blocks and fire on the blocks around the
         * ball.
         */
        private final boolean canDestroyEnvironment;

        private Size(float radiusIn, float fullDamagesIn, float maxHealthIn, boolean canDestroyEnvironmentIn) {
            this.radius = radiusIn;
            this.fullDamages = fullDamagesIn;
            this.maxHealth = maxHealthIn;
            this.canDestroyEnvironment = canDestroyEnvironmentIn;
        }

        public boolean canDestroyEnvironment() {
            return this.canDestroyEnvironment;
        }

        public float getRadius() {
            return this.radius;
        }

        public float getFullDamages() {
            return this.fullDamages;
        }

        public float getMaxHealth() {
            return this.maxHealth;
        }
    }
}
