// Stand-in for GeckoLib's InstancedAnimatableInstanceCache: one manager per animatable instance (its id).
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

/**
 * Cache for an animatable that is its own instance (an entity).
 */
public class InstancedAnimatableInstanceCache extends AnimatableInstanceCache
{
    protected AnimatableManager<?> manager;

    public InstancedAnimatableInstanceCache(GeoAnimatable animatableIn)
    {
        super(animatableIn);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueIdIn)
    {
        if (this.manager == null)
        {
            this.manager = new AnimatableManager<>(this.animatable);
        }
        return (AnimatableManager<T>) this.manager;
    }
}
