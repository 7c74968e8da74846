// Stand-in for GeckoLib's AnimatableManager: the controllers an animatable registered, by name.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * Controllers of one animatable instance.
 */
public class AnimatableManager<T extends GeoAnimatable>
{
    private final Map<String, AnimationController<T>> animationControllers = new LinkedHashMap<>();

    /** Asks the animatable to register its controllers. */
    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatableIn)
    {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>(4));
        animatableIn.registerControllers(registrar);
        for (AnimationController<?> controller : registrar.controllers())
        {
            this.animationControllers.put(controller.getName(), (AnimationController<T>) controller);
        }
    }

    public Map<String, AnimationController<T>> getAnimationControllers()
    {
        return this.animationControllers;
    }

    /** Triggers an animation on a controller (any controller when the name is null). */
    public void tryTriggerAnimation(String controllerNameIn, String animNameIn)
    {
        for (AnimationController<?> controller : this.animationControllers.values())
        {
            if ((controllerNameIn == null || controllerNameIn.equals(controller.getName())) && controller.tryTriggerAnimation(animNameIn))
            {
                return;
            }
        }
    }

    /** Collects controllers while an animatable registers them. */
    public record ControllerRegistrar(List<AnimationController<?>> controllers)
    {
        /** Adds controllers. */
        public ControllerRegistrar add(AnimationController<?>... controllersIn)
        {
            this.controllers.addAll(List.of(controllersIn));
            return this;
        }
    }
}
