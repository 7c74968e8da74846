/*
 * Ice projectile in the form of a wolf, animated through GeckoLib. The long constructor passes the
 * shooter, power and following offset on to AbstractIceProjectileEntity, together with a fixed
 * 20.0f, the configured impact damage and the m_20680_() value of the registered ICE_WOLF type. A
 * single animation controller then keeps one looping animation playing.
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

public class IceWolf extends AbstractIceProjectileEntity implements GeoEntity
{
    /**
     * GeckoLib cache created once per instance; getAnimatableInstanceCache hands back this same
     * object, so controller state is kept from one frame to the next.
     */
    protected final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public IceWolf(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn) { super(entityTypeIn, levelIn); }

    public IceWolf(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn, Vec3 followingOffsetIn)
    {
        // The impact damage is read from the config when the wolf is built, so a config change
        // only affects wolves created after it.
        super(entityTypeIn, shooterIn, powerIn, 20.0f,
                ConfigHelper.DEFAULT_ICE_WOLF_IMPACT_DAMAGE.get().floatValue(),
                ((EntityType) EntitiesRegistry.ICE_WOLF.get()).m_20680_(),
                followingOffsetIn);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }

    private <E extends IceWolf> PlayState animationHandler(AnimationState<E> animationStateIn)
    {
        // The loop is set only while the current animation name is empty, so a loop that is
        // already playing is not replaced on every call.
        if(GeckoLibHelper.getAnimationName(animationStateIn).equals(""))
            animationStateIn.setAnimation(RawAnimation.begin().thenLoop("lightning_beast_wolf.run"));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrarIn)
    { controllerRegistrarIn.add(new AnimationController<>(this, "controller", 0, this::animationHandler)); }
}
