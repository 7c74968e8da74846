// Stand-in for GeckoLib's AnimatableInstanceCache: holds the animation managers of an animatable.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

/**
 * Cache of animation managers.
 */
public abstract class AnimatableInstanceCache
{
    protected final GeoAnimatable animatable;

    public AnimatableInstanceCache(GeoAnimatable animatableIn)
    {
        this.animatable = animatableIn;
    }

    /** The manager for an instance id, created with the animatable's controllers on first use. */
    public abstract <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueIdIn);
}
