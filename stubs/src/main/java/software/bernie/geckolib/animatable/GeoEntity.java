// Stand-in for GeckoLib's GeoEntity: an animatable entity; its animation time is its tick count.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

/**
 * An animatable entity.
 */
public interface GeoEntity extends GeoAnimatable
{
    /** The entity's tick count. */
    @Override
    default double getTick(Object entityIn)
    {
        return ((Entity) entityIn).f_19797_;
    }

    /** Triggers a triggerable animation on one controller of this entity's manager. */
    default void triggerAnim(String controllerNameIn, String animNameIn)
    {
        AnimatableManager<?> manager = this.getAnimatableInstanceCache().getManagerForId(((Entity) this).m_19879_());
        manager.tryTriggerAnimation(controllerNameIn, animNameIn);
    }
}
