/*
 * A small fire projectile whose one point of health is kept in synced entity data. Each tick the
 * client plays a sound every 7 ticks, and the server removes the bullet once damage has drained
 * its health. Either side removes it after 100 ticks. Hitting an entity that is neither its owner
 * nor another FireBullet deals 1 BURN_BY damage, and hitting a block places fire beside the struck
 * face when allowed. m_8097_ must define the health entry before getHealth or setHealth run. On
 * removal, the client scatters five particles.
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.ForgeEventFactory;

public class FireBullet extends AbstractSpeedsCoreProjectile implements ItemSupplier {
    /**
     * Float slot holding health; m_8097_ defines it with a default of 1.0.
     */
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(FireBullet.class, EntityDataSerializers.f_135029_);

    /**
     * Null until m_7846_ first builds the stack, which is then reused.
     */
    protected ItemStack itemStack = null;

    public FireBullet(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn) {
        super(entityTypeIn, levelIn);
    }

    public FireBullet(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn) {
        super(entityTypeIn, shooterIn, powerIn);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Without this definition, getHealth and setHealth would have no DATA_HEALTH_ID entry to
        // read or write.
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            // The modulo plays the sound on ticks 0, 7, 14 and so on, at volume 0.05 with pitch
            // 0.8 plus 0.2 times a value from f_19796_.
            if (this.f_19797_ % 7 == 0) {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), (SoundEvent) SoundEventsRegistry.FIRE_BULLET.get(), SoundSource.PLAYERS, 0.05F, this.f_19796_.m_188501_() * 0.2F + 0.8F, false);
            }
        } else {
            // Damage only lowers health in m_6469_; the actual removal happens here, on the
            // server, during the next tick.
            if (this.getHealth() <= 0.0F) {
                this.m_146870_();
            }
        }
        // Lifetime cap: past tick 100 the bullet is removed whatever its health.
        if (this.f_19797_ > 100) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource sourceIn, float amountIn) {
        // Returns false on the client and ignores the damage. On the server, any amount is
        // accepted: a hit of 1 or more takes health from 1.0 to 0 through clamping, while 0.4
        // leaves 0.6.
        if (this.m_9236_().m_5776_()) {
            return false;
        }
        this.setHealth(this.getHealth() - amountIn);
        return true;
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        if (this.m_9236_().m_5776_()) {
            // Five particles are placed inside the bullet's box. x and z fall within half the
            // width of the position, and y runs from the position up to the full height. Each
            // particle moves 0.005 along every axis, with the sign picked separately per axis.
            final float speed = 0.005F;
            float halfWidth = this.m_20205_() / 2.0F;
            for (int i = 0; i < 5; i++) {
                double x = this.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                double y = this.m_20186_() + MathHelper.randomFloat(0, this.m_20206_());
                double z = this.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                float negateX = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
                float negateY = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
                float negateZ = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, x, y, z, speed * negateX, speed * negateY, speed * negateZ);
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult resultIn) {
        super.m_5790_(resultIn);
        // Skips the owner and every other FireBullet, so bullets in one stream do not damage each
        // other. The damage source names this bullet and its owner.
        if (resultIn.m_82443_() != this.m_19749_() && !(resultIn.m_82443_() instanceof FireBullet)) resultIn.m_82443_().m_6469_(m_269291_().m_268998_(DamageTypes.BURN_BY, this, this.m_19749_()), 1);
    }

    @Override
    protected void m_8060_(BlockHitResult resultIn) {
        super.m_8060_(resultIn);
        if (!this.m_9236_().m_5776_()) {
            Entity entity = this.m_19749_();
            // Fire is placed for any owner that is not a Mob, including a null owner, since null
            // is not an instance of Mob. For a Mob owner, the mob griefing event must allow it.
            if (!(entity instanceof Mob) || ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), entity)) {
                // Targets the block next to the struck face rather than the struck block, and
                // places fire only when m_46859_ passes there.
                BlockPos blockpos = resultIn.m_82425_().m_121945_(resultIn.m_82434_());
                if (this.m_9236_().m_46859_(blockpos)) {
                    this.m_9236_().m_46597_(blockpos, BaseFireBlock.m_49245_(this.m_9236_(), blockpos));
                }
            }
        }
    }

    protected double getGravityValue() {
        return 0;
    }

    @Override
    protected double getMotionResistance() {
        return super.getMotionResistance();
    }

    public boolean m_6783_(double distanceIn) {
        // A fixed cutoff of 10240 that does not depend on the bullet's size.
        return distanceIn < 10240.0D;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    public boolean m_6051_() {
        return false;
    }

    public ItemStack m_7846_() {
        // Built on the first call and cached, so every later call returns the same stack.
        if (this.itemStack == null) {
            this.itemStack = ((Item) ItemsRegistry.FIRE_BULLET_ITEM.get()).m_7968_();
        }

        return this.itemStack;
    }

    public float getHealth() {
        return this.f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void setHealth(float healthIn) {
        // Clamping to [0, 1] means excess damage stops at 0 and health never rises above the
        // starting 1.0.
        this.f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(healthIn, 0.0F, 1.0F));
    }
}
