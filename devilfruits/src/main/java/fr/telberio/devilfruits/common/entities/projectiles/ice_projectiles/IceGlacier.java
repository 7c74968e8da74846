/*
 * Ice projectile that absorbs up to 20 damage. Its impact damage comes from
 * DEFAULT_ICE_GLACIER_IMPACT_DAMAGE, and its default size is the one registered for ICE_GLACIER.
 */
package fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles;

import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IceGlacier extends AbstractIceProjectileEntity
{
    public IceGlacier(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }
    
    public IceGlacier(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn, Vec3 followingOffsetIn)
    {
        // The 20 is maxDamage. At size factor 1, a stone block's resistance of 6 is doubled to 12
        // on impact, so a fresh glacier survives one such hit.
        super(entityTypeIn, shooterIn, powerIn, 20f, ConfigHelper.DEFAULT_ICE_GLACIER_IMPACT_DAMAGE.get().floatValue(), EntitiesRegistry.ICE_GLACIER.get().m_20680_(), followingOffsetIn);
    }
}
