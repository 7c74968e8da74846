// Stand-in for GeckoLib's AnimationState: what a controller's state handler gets (animatable, partial tick, its controller).
package software.bernie.geckolib.core.animation;

import java.util.Objects;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Animation step context.
 */
public class AnimationState<T extends GeoAnimatable>
{
    private final T animatable;
    private final float limbSwing;
    private final float limbSwingAmount;
    private final float partialTick;
    private final boolean isMoving;
    protected AnimationController<T> controller;

    public AnimationState(T animatableIn, float limbSwingIn, float limbSwingAmountIn, float partialTickIn, boolean isMovingIn)
    {
        this.animatable = animatableIn;
        this.limbSwing = limbSwingIn;
        this.limbSwingAmount = limbSwingAmountIn;
        this.partialTick = partialTickIn;
        this.isMoving = isMovingIn;
    }

    public T getAnimatable()
    {
        return this.animatable;
    }

    public float getLimbSwing()
    {
        return this.limbSwing;
    }

    public float getLimbSwingAmount()
    {
        return this.limbSwingAmount;
    }

    public float getPartialTick()
    {
        return this.partialTick;
    }

    public boolean isMoving()
    {
        return this.isMoving;
    }

    /** The controller being processed. */
    public AnimationController<T> getController()
    {
        return this.controller;
    }

    /** Points this state at a controller. */
    @SuppressWarnings("unchecked")
    public AnimationState<T> withController(AnimationController<?> controllerIn)
    {
        this.controller = (AnimationController<T>) controllerIn;
        return this;
    }

    /** Sets the controller's animation. */
    public void setAnimation(RawAnimation animationIn)
    {
        this.controller.setAnimation(animationIn);
    }

    /** Sets the controller's animation and continues. */
    public PlayState setAndContinue(RawAnimation animationIn)
    {
        this.controller.setAnimation(animationIn);
        return PlayState.CONTINUE;
    }

    /** Whether the controller's set animation is this one. */
    public boolean isCurrentAnimation(RawAnimation animationIn)
    {
        return Objects.equals(this.controller.getCurrentRawAnimation(), animationIn);
    }

    /** Whether the controller's playing stage has this name. */
    public boolean isCurrentAnimationStage(String nameIn)
    {
        return this.controller.getCurrentAnimation() != null && this.controller.getCurrentAnimation().animation().name().equals(nameIn);
    }

    /** Makes the controller restart its animation. */
    public void resetCurrentAnimation()
    {
        this.controller.forceAnimationReset();
    }
}
