// Stand-in for GeckoLib's RawAnimation: an ordered list of animation stages (name + loop type) built fluently.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A queue of animation stages to play.
 */
public final class RawAnimation
{
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation()
    {
    }

    /** Starts an empty animation. */
    public static RawAnimation begin()
    {
        return new RawAnimation();
    }

    /** Appends a stage. */
    public RawAnimation then(String animationNameIn, Animation.LoopType loopTypeIn)
    {
        this.animationList.add(new Stage(animationNameIn, loopTypeIn));
        return this;
    }

    /** Appends a looping stage. */
    public RawAnimation thenLoop(String animationNameIn)
    {
        return this.then(animationNameIn, Animation.LoopType.LOOP);
    }

    /** The stages, in order. */
    public List<Stage> getAnimationStages()
    {
        return this.animationList;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return this == otherIn || (otherIn instanceof RawAnimation other && this.animationList.equals(other.animationList));
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.animationList);
    }

    @Override
    public String toString()
    {
        return "RawAnimation" + this.animationList;
    }

    /**
     * One stage: an animation name, its loop type and extra ticks.
     */
    public record Stage(String animationName, Animation.LoopType loopType, int additionalTicks)
    {
        public Stage(String animationNameIn, Animation.LoopType loopTypeIn)
        {
            this(animationNameIn, loopTypeIn, 0);
        }
    }
}
