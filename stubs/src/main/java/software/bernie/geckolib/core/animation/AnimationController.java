// Stand-in for GeckoLib's AnimationController: runs its state handler each process step and plays the set RawAnimation's stages in order, so the current animation can be read back.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * One animation channel of an animatable. Without loaded animation files every stage has length 0:
 * a play-once stage ends on the step after it starts, a looping stage runs until replaced.
 */
public class AnimationController<T extends GeoAnimatable>
{
    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    protected int transitionLength;
    protected State animationState = State.STOPPED;
    protected RawAnimation currentRawAnimation;
    protected AnimationProcessor.QueuedAnimation currentAnimation;
    protected Queue<AnimationProcessor.QueuedAnimation> animationQueue = new LinkedList<>();
    protected RawAnimation triggeredAnimation;
    protected boolean needsAnimationReload;
    protected double tickOffset;
    protected double lastTick;

    public AnimationController(T animatableIn, String nameIn, int transitionTickTimeIn, AnimationStateHandler<T> stateHandlerIn)
    {
        this.animatable = animatableIn;
        this.name = nameIn;
        this.transitionLength = transitionTickTimeIn;
        this.stateHandler = stateHandlerIn;
    }

    public AnimationController(T animatableIn, int transitionTickTimeIn, AnimationStateHandler<T> stateHandlerIn)
    {
        this(animatableIn, "base_controller", transitionTickTimeIn, stateHandlerIn);
    }

    public String getName()
    {
        return this.name;
    }

    /** Sets the transition time in ticks between animations. */
    public AnimationController<T> transitionLength(int ticksIn)
    {
        this.transitionLength = ticksIn;
        return this;
    }

    /** Registers an animation that {@link #tryTriggerAnimation} can start by name. */
    public AnimationController<T> triggerableAnim(String nameIn, RawAnimation animationIn)
    {
        this.triggerableAnimations.put(nameIn, animationIn);
        return this;
    }

    /** Starts a registered triggerable animation; false if the name is unknown. */
    public boolean tryTriggerAnimation(String animNameIn)
    {
        RawAnimation animation = this.triggerableAnimations.get(animNameIn);
        if (animation == null)
        {
            return false;
        }
        this.triggeredAnimation = animation;
        this.needsAnimationReload = true;
        this.setAnimation(animation);
        return true;
    }

    public State getAnimationState()
    {
        return this.animationState;
    }

    /** The stage playing now (null before anything ran). */
    public AnimationProcessor.QueuedAnimation getCurrentAnimation()
    {
        return this.currentAnimation;
    }

    /** The RawAnimation last set. */
    public RawAnimation getCurrentRawAnimation()
    {
        return this.currentRawAnimation;
    }

    /** Whether the set animation has played to its end. */
    public boolean hasAnimationFinished()
    {
        return this.currentRawAnimation != null && this.animationState == State.STOPPED;
    }

    /** Makes the next {@link #setAnimation} restart even the same animation. */
    public void forceAnimationReset()
    {
        this.needsAnimationReload = true;
    }

    /** Stops the controller. */
    public void stop()
    {
        this.animationState = State.STOPPED;
    }

    /** Sets the animation to play; the same animation keeps playing unless a reset was forced. */
    public void setAnimation(RawAnimation rawAnimationIn)
    {
        if (rawAnimationIn == null || rawAnimationIn.getAnimationStages().isEmpty())
        {
            this.stop();
            return;
        }
        if (this.needsAnimationReload || !rawAnimationIn.equals(this.currentRawAnimation))
        {
            this.animationQueue = new LinkedList<>();
            for (RawAnimation.Stage stage : rawAnimationIn.getAnimationStages())
            {
                this.animationQueue.add(new AnimationProcessor.QueuedAnimation(new Animation(stage.animationName(), stage.additionalTicks(), stage.loopType()), stage.loopType()));
            }
            this.currentRawAnimation = rawAnimationIn;
            this.needsAnimationReload = false;
            this.animationState = State.TRANSITIONING;
            this.tickOffset = this.lastTick;
        }
    }

    /**
     * One animation step at the given tick: runs the state handler (or the triggered animation),
     * then moves the stage queue on.
     */
    public void process(AnimationState<T> stateIn, double tickIn)
    {
        this.lastTick = tickIn;
        stateIn.withController(this);
        if (this.triggeredAnimation != null)
        {
            this.setAnimation(this.triggeredAnimation);
        }
        else if (this.stateHandler.handle(stateIn) == PlayState.STOP)
        {
            this.stop();
            return;
        }
        this.advance(tickIn);
    }

    private void advance(double tickIn)
    {
        if (this.animationState == State.TRANSITIONING && tickIn - this.tickOffset >= this.transitionLength)
        {
            this.currentAnimation = this.animationQueue.poll();
            this.animationState = this.currentAnimation == null ? State.STOPPED : State.RUNNING;
            this.tickOffset = tickIn;
        }
        else if (this.animationState == State.RUNNING && this.currentAnimation != null && !this.currentAnimation.loopType().shouldPlayAgain() && tickIn - this.tickOffset > this.currentAnimation.animation().length())
        {
            AnimationProcessor.QueuedAnimation next = this.animationQueue.poll();
            if (next != null)
            {
                this.currentAnimation = next;
                this.tickOffset = tickIn;
            }
            else
            {
                this.animationState = this.currentAnimation.loopType() == Animation.LoopType.HOLD_ON_LAST_FRAME ? State.PAUSED : State.STOPPED;
                this.triggeredAnimation = null;
            }
        }
    }

    /** Controller states. */
    public enum State
    {
        RUNNING,
        TRANSITIONING,
        PAUSED,
        STOPPED
    }

    /** Decides each step what the controller plays. */
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable>
    {
        PlayState handle(AnimationState<A> stateIn);
    }
}
