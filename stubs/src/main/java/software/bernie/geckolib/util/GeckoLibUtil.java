// Stand-in for GeckoLib's GeckoLibUtil: makes the instance cache of an animatable.
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.InstancedAnimatableInstanceCache;

/**
 * GeckoLib helpers.
 */
public final class GeckoLibUtil
{
    private GeckoLibUtil()
    {
    }

    /** createInstanceCache: a per-instance cache. */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatableIn)
    {
        return new InstancedAnimatableInstanceCache(animatableIn);
    }
}
