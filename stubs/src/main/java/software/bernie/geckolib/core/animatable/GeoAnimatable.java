// Stand-in for GeckoLib's GeoAnimatable: something with animation controllers and an instance cache.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

/**
 * An animatable object.
 */
public interface GeoAnimatable
{
    /** Adds this animatable's controllers to the registrar. */
    void registerControllers(AnimatableManager.ControllerRegistrar controllersIn);

    /** The cache holding this animatable's managers. */
    AnimatableInstanceCache getAnimatableInstanceCache();

    /** The current tick of the animatable, used as animation time. */
    double getTick(Object objectIn);
}
