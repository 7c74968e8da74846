/*
 * A projectile cloud whose size, health and state are synced to clients and saved under the keys
 * health, size and state. On every call of m_8119_, the client side plays sounds and spawns
 * particles scaled by size. The server side grows the cloud by volume while it is CONTROLLED,
 * shrinks it while it is DISSIPATING, and removes it once no volume is left. Every twentieth call
 * it also steers a CONTROLLED cloud back toward its owner. Touching entities burns them and uses
 * up volume. Hitting a block or water calls onExplode, which spreads the remaining volume over
 * nearby entities as damage and then triggers a level explosion.
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class FlameEmperorEntity extends AbstractSpeedsCoreProjectile implements IEntityAdditionalSpawnData {
    /**
     * The three accessors hold state that both sides read: health and size as floats, and the
     * state as an enum name string.
     */
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(FlameEmperorEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_SIZE_ID = SynchedEntityData.m_135353_(FlameEmperorEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<String> DATA_STATE_ID = SynchedEntityData.m_135353_(FlameEmperorEntity.class, EntityDataSerializers.f_135030_);

    public enum States
    {
        CONTROLLED,
        DISSIPATING,
        GOING_DOWN
    }

    public FlameEmperorEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn) {
        super(entityTypeIn, levelIn);
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        if(m_19749_() != null)
        {
            if(getState() == States.CONTROLLED)
            {
                // Steering runs once every twenty calls. Between those calls the last velocity set
                // here stays in effect.
                if(this.f_19797_ % 20 == 0)
                {
                    Entity owner = this.m_19749_();
                    // The squared distance is compared against a squared threshold. For size 3 the
                    // cloud keeps still while within 8 of the owner and is pulled back once it is
                    // further away.
                    if(this.m_20182_().m_82557_(owner.m_20182_()) > (getSize() + 5) * (getSize() + 5))
                    {
                        Vec3 wantedPos = owner.m_20182_().m_82520_(0, getSize() + 1, 0);
                        // The velocity points from the cloud to a spot size + 1 above the owner.
                        // It is normalised and scaled to a fixed speed of 0.1, so a far cloud
                        // moves no faster than a near one.
                        this.m_20256_(wantedPos.m_82549_(this.m_20182_().m_82548_()).m_82541_().m_82490_(0.1F));
                    }
                    else
                    {
                        this.m_20256_(Vec3.f_82478_);
                    }
                }
            }
        }
        if(this.m_9236_().m_5776_())
        {
            if(getSize() > 0)
            {
                if (this.f_19797_ % 20 == 0)
                {
                    this.m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_() + getSize()/2.0, this.m_20189_(),
                            SoundEvents.f_11936_,
                            SoundSource.WEATHER,
                            0.12F,
                            this.f_19796_.m_188501_() * 0.2F + 0.8F,
                            false
                    );
                }
                if(this.f_19797_ % 1 == 0)
                {
                    // The particle count grows with the square of the size. Size 3 gives 9
                    // particles per call, scattered in a cube reaching 1.6 out from the position
                    // on each axis.
                    for(int i = 0; i < getSize() * getSize(); i++)
                    {
                        double x = this.m_20185_() + MathHelper.randomDouble(-getSize()/2.0 - 0.1D, getSize()/2.0 + 0.1D);
                        double y = this.m_20186_() + MathHelper.randomDouble(-getSize()/2.0 - 0.1D, getSize()/2.0 + 0.1D);
                        double z = this.m_20189_() + MathHelper.randomDouble(-getSize()/2.0 - 0.1D, getSize()/2.0 + 0.1D);
                        this.m_9236_().m_7106_(ParticleTypes.f_123744_, x, y, z, 0.0D, 0.0D, 0.0D);
                    }
                }
            }
        }
        else
        {
            if(getSize() <= 0)
            {
                this.m_146870_();
            }
            else
            {
                // Growth stops once the size passes this cap, though setSize itself allows up to
                // 100.
                float maxSize = 30;

                switch(getState())
                {
                    case CONTROLLED:
                        //Volume added by second
                        float volumeIncrementPerSecond;
                        // A biome value of at least 2 at the current position doubles the base
                        // growth rate.
                        if(this.m_9236_().m_204166_(this.m_20183_()).m_203334_().m_47554_() >= 2.0F)
                        {
                            volumeIncrementPerSecond = MathHelper.clamp(2.0F * getSize() * getSize(), 2.0F, 800.0F);
                        }
                        else
                        {
                            // For size 2 in a biome below 2, the rate is clamp(4, 1, 800) = 4
                            // volume per second.
                            volumeIncrementPerSecond = MathHelper.clamp(1.0F * getSize() * getSize(), 1.0F, 800.0F);
                        }
                        if(m_19749_() != null)
                        {
                            DevilFruitsDataInterface devilFruitData = m_19749_().getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
                            if(devilFruitData != null)
                            {
                                DevilFruit.Mastery fruitMastery = devilFruitData.getMastery(DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI);
                                // Mastery of the owner's MERA_MERA_NO_MI fruit adds growth on top
                                // of the biome rate. It applies only when the owner exists and
                                // carries the devil fruit capability.
                                volumeIncrementPerSecond += 20.0F * getSize() * getSize() * (fruitMastery.getLevel()/30);
                            }
                        }
                        int incrementPerSecond = 20;
                        if(this.f_19797_ % 1 == 0)
                        {
                            if(getSize() > maxSize) return;
                            // Growth adds to the volume (size cubed), not to the edge length. With
                            // rate 4: 8 + 4/20 = 8.2, and the cube root gives a new size of about
                            // 2.0165.
                            this.setSize((float)Math.pow(Math.pow(getSize(), 3) + volumeIncrementPerSecond/incrementPerSecond, 1.0/3.0));
                        }
                        break;

                    case DISSIPATING:
                        //Volume removed by second
                        float volumeDecrementPerSecond = MathHelper.clamp(0.1F * getSize() * getSize(), 0.15F, 225.0F);

                        int incrementPerSecond2 = 20;
                        if(this.f_19797_ % 1 == 0)
                        {
                            double remainingVolume2 = Math.pow(getSize(), 3) - volumeDecrementPerSecond/incrementPerSecond2;
                            // setSize never goes below 0.1, so this check ends the shrinking. At
                            // size 0.1 the volume is 0.001, and removing at least 0.0075 makes it
                            // negative, which discards the entity.
                            if(remainingVolume2 <= 0.0)
                            {
                                this.m_146870_();
                                return;
                            }
                            this.setSize((float)Math.pow(remainingVolume2, 1.0/3.0));
                        }
                        // A dissipating cloud is held in place every call.
                        this.m_20256_(Vec3.f_82478_);
                        break;
                }
            }
        }
    }

    protected void onExplode() {
        if(this.m_9236_().m_5776_())
        {
            this.m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS,
                    0.2F,
                    this.f_19796_.m_188501_() * 0.2F + 0.8F,
                    false
            );
            // Extra sounds are stacked every 5 units up and down the cloud, skipping the centre.
            // For size 12, i runs from -2 to 2, giving sounds at offsets -10, -5, 5 and 10.
            for(int i = -(int)(getSize()/5.0F); i < getSize()/5.0F; i++)
            {
                if(i != 0)
                {
                    this.m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_() + 5 * i, this.m_20189_(),
                            SoundEvents.f_11913_,
                            SoundSource.PLAYERS,
                            0.2F,
                            this.f_19796_.m_188501_() * 0.2F + 0.8F,
                            false
                    );
                }
            }
        }
        else
        {
            // Both extents scale with size. For size 8, radius is 10 and depth is 20.
            final int radius = (int)(1.25 * getSize());
            final int depth = (int)(2.5 * getSize());
            // The filter leaves out the owner and keeps only entities whose box lies within radius
            // of the position, by squared distance.
            List<Entity> hitEntities = this.m_9236_().m_6249_(this,
                            new AABB(this.m_20182_().m_82520_(0, (int)(getSize()/2.0), 0),this.m_20182_().m_82520_(0, (int)(getSize()), 0))
                                    .m_82363_(radius, 0, radius)
                                    .m_82363_(-radius, -depth, -radius),
                            entity -> entity != this.m_19749_()
                                    && this.m_5603_(entity)
                                    && MathHelper.computeSqrtDistPointAABB(this.m_20182_(), entity.m_20191_()) <= radius * radius
                                    );
            // Spread the cloud volume over the hit entities, each consumed share adding damage
            double cloudVolume = getSize() * getSize() * getSize();
            // One damage total per hit entity, starting at 0 and kept in step with hitEntities by
            // index.
            List<Double> associatedDamage = DoubleStream.of(new double[hitEntities.size()]).boxed().collect(Collectors.toList());
            // The volume is handed out round-robin, so each entity is charged again on every full
            // pass until the volume runs out. An empty list skips this loop and deals no damage,
            // but the explosion still follows.
            while(cloudVolume > 0.0 && !hitEntities.isEmpty())
            {
                for(int i = 0; i < hitEntities.size(); i++)
                {
                    Entity target = hitEntities.get(i);
                    double damage = associatedDamage.get(i);
                    // An entity's share is ten times the product of the three values read from its
                    // m_20191_().
                    double entityVolume = 10.0 * target.m_20191_().m_82362_() * target.m_20191_().m_82385_() * target.m_20191_().m_82376_();
                    cloudVolume -= entityVolume;
                    // On the pass that overdraws the cloud, only the volume actually left is
                    // counted. Example: a 64-volume cloud and one entity of 0.6, 1.8 and 0.6 costs
                    // 6.48 a pass. After nine passes 5.68 remains, so the tenth pass consumes
                    // 5.68. Each pass adds 10 damage, giving 100 in total.
                    double consumedVolume = cloudVolume < 0.0 ? entityVolume + cloudVolume : entityVolume;
                    // Tiers: above 1000 consumed volume adds 30, above 125 adds 20, and anything
                    // else adds 10.
                    double additionalDamage = consumedVolume > 10.0 * 10.0 * 10.0 ? 30.0 : consumedVolume > 5.0 * 5.0 * 5.0 ? 20 : 10;
                    damage += additionalDamage;
                    associatedDamage.set(i, damage);
                    if(cloudVolume <= 0.0) break;
                }
            }
            for(int i = 0; i < hitEntities.size(); i++)
            {
                Entity target = hitEntities.get(i);
                float damage = associatedDamage.get(i).floatValue();
                DamageSource damageSource = m_269291_().m_268998_(
                        DamageTypes.BURN_BY,
                        this,
                        this.m_19749_());
                target.m_6469_(damageSource, damage);
            }
            // The explosion is centred half a size above the position with the same radius used
            // for the hit query. The entity is then discarded, so onExplode fires at most once on
            // the server.
            LevelHelper.makeLevelExplosion(this.m_9236_(), this.m_20182_().m_82520_(0, getSize()/2.0, 0), radius, 1000000.0, false, this.m_19749_());
            this.m_146870_();
        }
    }

    @Override
    protected AABB m_142242_() {
        float size = getSize();
        float halfSize = size/2.0F;
        // The box is a cube of side size, centred on the position, so it follows size changes.
        return new AABB(-halfSize, -halfSize, -halfSize, halfSize, halfSize, halfSize).m_82383_(this.m_20182_());
    }

    public boolean m_6000_(double pX, double pY, double pZ) {
        return true;
    }

    protected double getGravityValue() {
        return 0.0;
    }

    @Override
    protected double getMotionResistance() {
        return 1.0;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    protected void onIsInLava() {
    }

    @Override
    protected void onIsInWaterOrBubble() {
        // Water destroys the cloud through the same explosion path as a block hit.
        this.onExplode();
    }

    protected boolean shouldCheckEntitiesInside()
    {
        return true;
    }

    @Override
    protected void onEntitiesInside(List<Entity> hitEntitiesIn) {
        super.onEntitiesInside(hitEntitiesIn);
        if(!this.m_9236_().m_5776_())
        {
            for (Entity target : hitEntitiesIn)
            {
                DamageSource damageSource = m_269291_().m_269298_(
                        DamageTypes.BURN_BY,
                        this.m_19749_());
                // The damage tier follows the current size: above 10 deals 30, above 5 deals 20,
                // and anything else deals 10.
                float damage = getSize() > 10.0F ? 30.0F : getSize() > 5.0F ? 20 : 10;
                // Volume is consumed only when the hit lands. Example: size 3 (volume 27) against
                // an entity costing 6.48 leaves 20.52, which is a size of about 2.74.
                if (target.m_6469_(damageSource, damage))
                {
                    double remainingVolume = Math.pow(getSize(), 3) - 10.0 * target.m_20191_().m_82362_() * target.m_20191_().m_82385_() * target.m_20191_().m_82376_();
                    if (remainingVolume <= 0.0)
                    {
                        this.m_146870_();
                        // Once the cloud is used up, the remaining entities in the list are not
                        // damaged.
                        break;
                    }
                    this.setSize((float) Math.pow(remainingVolume, 1.0 / 3.0));
                }
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        this.onExplode();
    }

    @Override
    protected void m_5790_(EntityHitResult resultIn) {
        super.m_5790_(resultIn);
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
        this.f_19804_.m_135372_(DATA_SIZE_ID, 1.0F);
        // A new cloud starts at size 1 and DISSIPATING, so it shrinks away unless
        // setState(CONTROLLED) is called.
        this.f_19804_.m_135372_(DATA_STATE_ID, States.DISSIPATING.name());
    }

    public float getHealth() {
        return this.f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void setHealth(float healthIn) {
        // Health is clamped to between 0.1 and 10000.
        this.f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(healthIn, 0.1F, 10000.0F));
    }

    public float getSize() {
        return this.f_19804_.m_135370_(DATA_SIZE_ID);
    }

    public void setSize(float sizeIn) {
        // Size is clamped to between 0.1 and 100. Size therefore never reaches 0 by this setter,
        // and loading a saved tag also goes through this clamp.
        this.f_19804_.m_135381_(DATA_SIZE_ID, Mth.m_14036_(sizeIn, 0.1F, 100.0F));
    }

    public States getState() {
        // The state is stored as its name. valueOf throws IllegalArgumentException if the synced
        // string matches no constant.
        return States.valueOf(States.class, this.f_19804_.m_135370_(DATA_STATE_ID));
    }

    public void setState(States stateIn) {
        this.f_19804_.m_135381_(DATA_STATE_ID, stateIn.name());
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf bufferIn) {
        // When there is no owner, the entity's own UUID is written as a marker. readSpawnData must
        // read exactly this one UUID.
        bufferIn.m_130077_(this.m_19749_() != null ? this.m_19749_().m_20148_() : this.m_20148_());
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalDataIn) {
        UUID ownerUUID = additionalDataIn.m_130259_();
        // A UUID equal to the entity's own means no owner was sent, so no owner is set.
        if(!ownerUUID.equals(this.m_20148_()))
            this.m_5602_(LevelHelper.getEntityFromUUID(this.m_9236_(), ownerUUID));
    }

    @Override
    public boolean m_20223_(CompoundTag nbtIn) {
        // Values are written before the superclass call, so they sit in the same tag that super
        // then fills.
        nbtIn.m_128350_("health", getHealth());
        nbtIn.m_128350_("size", getSize());
        nbtIn.m_128359_("state", getState().name());

        return super.m_20223_(nbtIn);
    }

    @Override
    public void m_20258_(CompoundTag nbtIn) {
        super.m_20258_(nbtIn);
        this.setHealth(nbtIn.m_128457_("health"));
        this.setSize(nbtIn.m_128457_("size"));
        // An unknown state name in the tag makes valueOf throw.
        this.setState(States.valueOf(States.class, nbtIn.m_128461_("state")));
    }
}
