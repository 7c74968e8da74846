/*
 * A fireball variant that differs from its parent in only two hooks: it turns off setting things
 * on fire, and it picks its own particle type. Both constructors pass their arguments to
 * AbstractFireBallEntity unchanged.
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.devilfruits.common.entities.projectiles.abstracts.AbstractFireBallEntity;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BluebirdFireBall extends AbstractFireBallEntity {
    public BluebirdFireBall(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn) {
        super(entityTypeIn, levelIn);
    }

    public BluebirdFireBall(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn, Size sizeIn) {
        super(entityTypeIn, shooterIn, powerIn, sizeIn);
    }

    @Override
    public boolean shouldSetOnFire() {
        // Returning false opts out of the fire effect, unlike FireBallEntity, which keeps the
        // parent's choice.
        return false;
    }

    @Override
    public ParticleOptions getEmittedParticles() {
        // A different particle type from the one FireBallEntity, FireBullet and FireFistEntity
        // use.
        return ParticleTypes.f_123745_;
    }
}
