// Replacement for speedscore's GeckoLibHelper, written from the mod's calls: small GeckoLib queries.
package fr.telberio.speedscore.common.dependencies.geckolib.common;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * GeckoLib helpers.
 */
public class GeckoLibHelper
{
    /** Name of the animation the state's controller plays, "" when none. */
    public static <E extends GeoAnimatable> String getAnimationName(AnimationState<E> animationStateIn)
    {
        AnimationController<?> controller = animationStateIn.getController();
        if (controller == null || controller.getCurrentAnimation() == null)
        {
            return "";
        }
        return controller.getCurrentAnimation().animation().name();
    }
}
