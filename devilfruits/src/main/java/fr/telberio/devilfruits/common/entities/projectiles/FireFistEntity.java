/*
 * A heavy fire projectile that bores through blocks until a health budget, read from ConfigHelper
 * when the entity is created, runs out. Each server-side block hit sets off an explosion. Health
 * then drops by the explosion resistance of the returned blocks, and afterwards by that of the
 * struck block. Once health is 0 or lower, the next tick sets off a final explosion with separate
 * settings and removes the entity. Entities inside it, other than the owner, take configured
 * damage and are pushed by a vector built from its motion. The client draws 27 particles around it
 * every tick.
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class FireFistEntity extends AbstractSpeedsCoreProjectile {

    /**
     * A plain field, not synced, that only m_8060_ lowers, under its server-only guard. The client
     * copy keeps its starting value, so the check in m_8119_ fires only where blocks were hit.
     */
    protected float health = ConfigHelper.FIRE_FIST_DEFAULT_HEALTH.get().floatValue();

    public FireFistEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn) {
        super(entityTypeIn, levelIn);
    }

    public FireFistEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn) {
        super(entityTypeIn, shooterIn, powerIn);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Uses the FINAL explosion settings and names the owner in the BURN_BY source, then
        // removes the entity.
        if (this.health <= 0.0F) {
            LevelHelper.makeExplosion(this.m_9236_(), this.m_20182_(),
                    ConfigHelper.FIRE_FIST_FINAL_EXPLOSION_RADIUS.get().intValue(),
                    ConfigHelper.FIRE_FIST_FINAL_EXPLOSION_STRENGTH.get().floatValue(),
                    this.m_269291_().m_268998_(DamageTypes.BURN_BY, this, this.m_19749_()),
                    ConfigHelper.FIRE_FIST_FINAL_EXPLOSION_FULL_DAMAGE.get().floatValue(), false, true, this.m_19749_());
            this.m_146870_();
        }

        if (this.m_9236_().m_5776_()) {
            float size = 3.0F;
            // 27 particles per tick, each offset from the position by a random amount within ±1.6
            // on every axis, with zero velocity.
            for (int i = 0; i < 27.0F; i++) {
                double x = this.m_20185_() + MathHelper.randomDouble(-1.6, 1.6);
                double y = this.m_20186_() + MathHelper.randomDouble(-1.6, 1.6);
                double z = this.m_20189_() + MathHelper.randomDouble(-1.6, 1.6);
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, x, y, z, 0, 0, 0);
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult resultIn) {
        super.m_8060_(resultIn);

        if (!this.m_9236_().m_5776_()) {
            // The explosion is centred on the fist's position, not on the struck block. The
            // positions it returns are the blocks whose resistance wears health down.
            List<BlockPos> blockToBeDestroyed = LevelHelper.makeExplosion(this.m_9236_(), this.m_20182_(),
                    ConfigHelper.FIRE_FIST_REPEATED_EXPLOSION_RADIUS.get().intValue(),
                    ConfigHelper.FIRE_FIST_REPEATED_EXPLOSION_STRENGTH.get().floatValue(),
                    this.m_269291_().m_268998_(DamageTypes.BURN_BY, this, this.m_19749_()),
                    ConfigHelper.FIRE_FIST_REPEATED_EXPLOSION_FULL_DAMAGE.get().floatValue(),
                    false, true, this.m_19749_());

            for (BlockPos pos : blockToBeDestroyed) {
                // If the reflective read throws, this large fallback is subtracted in place of the
                // block's real value.
                float blockExplosionResistance = 3.6e+6F;

                try {
                    blockExplosionResistance = LevelHelper.explosionResistanceField.getFloat(this.m_9236_().m_8055_(pos).m_60734_());
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                }

                // Health drops by each block's resistance in list order and stops once it reaches
                // 0. For example, health 10 against two blocks of resistance 6 falls to 4, then to
                // -2, and the loop breaks.
                this.health -= blockExplosionResistance;

                if (this.health <= 0) break;
            }

            // The struck block is charged separately. If the repeated-explosion strength exceeds
            // its resistance, health loses that resistance; otherwise health goes straight to 0.
            // For example, strength 4 against resistance 6 sets 0, so the next tick sets off the
            // final explosion.
            BlockState hitBlockState = this.m_9236_().m_8055_(resultIn.m_82425_());
            float blockExplosionResistance = 3.6e+6F;

            try {
                blockExplosionResistance = LevelHelper.explosionResistanceField.getFloat(hitBlockState.m_60734_());
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }

            if (ConfigHelper.FIRE_FIST_REPEATED_EXPLOSION_STRENGTH.get().floatValue() > blockExplosionResistance) {
                this.health -= blockExplosionResistance;
            } else {
                this.health = 0.0F;
            }

            return;
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
    }

    @Override
    protected void onEntitiesInside(List<Entity> hitEntitiesIn) {
        super.onEntitiesInside(hitEntitiesIn);

        // Runs on the server only, once per entity reported inside the fist, skipping the owner.
        if (!this.m_9236_().m_5776_()) {
            for (Entity entity : hitEntitiesIn) {
                if (entity != this.m_19749_()) {
                    // The push is applied only when m_6469_ returns true for this damage.
                    if (entity.m_6469_(m_269291_().m_268998_(DamageTypes.BURN_BY, this, this.m_19749_()), ConfigHelper.FIRE_FIST_HIT_DAMAGE.get().floatValue())) {
                        // m_82541_ and then m_82490_(5) are applied to this fist's m_20184_
                        // vector. The result is combined with the hit entity's own vector through
                        // m_82520_ component by component, and that becomes the entity's new
                        // value.
                        Vec3 motion = this.m_20184_().m_82541_().m_82490_(5);
                        entity.m_20256_(entity.m_20184_().m_82520_(motion.m_7096_(), motion.m_7098_(), motion.m_7094_()));
                    }
                }
            }
        }
    }

    protected boolean shouldCheckEntitiesInside() {
        return true;
    }

    @Override
    public void onIsInWaterOrBubble() {
    }

    protected double getGravityValue() {
        // A small negative value, where FireBullet returns 0.
        return -0.01;
    }
}
