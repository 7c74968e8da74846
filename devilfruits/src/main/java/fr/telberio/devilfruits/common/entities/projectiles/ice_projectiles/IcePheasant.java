/*
 * Ice projectile animated with GeckoLib that absorbs up to 25 damage. Its impact damage comes from
 * DEFAULT_ICE_PHEASANT_IMPACT_DAMAGE, and its default size is the one registered for ICE_PHEASANT.
 * One controller starts a looping flying animation whenever none is set and keeps it running.
 */
package fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles;

import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.GeckoLibHelper;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class IcePheasant extends AbstractIceProjectileEntity implements GeoEntity
{
    /**
     * Animation cache for this instance, built once at construction and returned to GeckoLib
     * through getAnimatableInstanceCache.
     */
    protected final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);


    public IcePheasant(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public IcePheasant(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn, Vec3 followingOffsetIn)
    {
        // The 25 is maxDamage, the highest of the three ice projectiles.
        super(entityTypeIn, shooterIn, powerIn, 25f, ConfigHelper.DEFAULT_ICE_PHEASANT_IMPACT_DAMAGE.get().floatValue(), EntitiesRegistry.ICE_PHEASANT.get().m_20680_(), followingOffsetIn);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return this.geoCache;
    }

    private <E extends IcePheasant> PlayState animationHandler(AnimationState<E> animationStateIn)
    {
        // The animation is only set while the current name is empty. After that, the looping
        // animation keeps playing without being restarted each frame.
        if (GeckoLibHelper.getAnimationName(animationStateIn).equals(""))
        {
            animationStateIn.setAnimation(RawAnimation.begin().thenLoop("lightning_beast_bird.fly"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrarIn)
    {
        // A transition length of 0 means the animation starts without blending.
        controllerRegistrarIn.add(new AnimationController<>(this, "controller", 0, this::animationHandler));
    }
}
