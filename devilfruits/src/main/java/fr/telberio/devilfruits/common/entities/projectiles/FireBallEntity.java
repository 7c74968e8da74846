/*
 * The plain fireball: it keeps the parent's fire behaviour and only chooses its emitted particle
 * type. The first constructor takes just a type and level; the second adds a shooter, power and
 * size, all passed to AbstractFireBallEntity unchanged.
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.devilfruits.common.entities.projectiles.abstracts.AbstractFireBallEntity;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class FireBallEntity extends AbstractFireBallEntity {
    public FireBallEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn) {
        super(entityTypeIn, levelIn);
    }

    public FireBallEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn, Size sizeIn) {
        super(entityTypeIn, shooterIn, powerIn, sizeIn);
    }

    @Override
    public ParticleOptions getEmittedParticles() {
        // The same particle type that FireBullet and FireFistEntity spawn, and a different one
        // from BluebirdFireBall's.
        return ParticleTypes.f_123744_;
    }
}
