/*
 * Ice projectile with maxDamage 1, so any single charge of 1 or more removes it. Its impact damage
 * comes from DEFAULT_ICE_TRIDENT_IMPACT_DAMAGE, and its default size is the one registered for
 * ICE_TRIDENT.
 */
package fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles;

import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IceTrident extends AbstractIceProjectileEntity
{
    public IceTrident(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public IceTrident(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn, Vec3 followingOffsetIn)
    {
        // Because maxDamage is 1, the self-charged impact on an entity hit removes it whenever the
        // scaled impact is at least 1. A block hit charges double the resistance, so any block
        // with resistance 0.5 or more removes it without breaking.
        super(entityTypeIn, shooterIn, powerIn, 1f, ConfigHelper.DEFAULT_ICE_TRIDENT_IMPACT_DAMAGE.get().floatValue(), EntitiesRegistry.ICE_TRIDENT.get().m_20680_(), followingOffsetIn);
    }
}
