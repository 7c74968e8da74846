// Stand-in for GeckoLib's Animation: a named animation with its length in ticks and loop type.
package software.bernie.geckolib.core.animation;

import java.util.Locale;

/**
 * An animation. Without loaded animation files an animation knows its name and has length 0.
 */
public record Animation(String name, double length, LoopType loopType)
{
    /**
     * What an animation does when it reaches its end.
     */
    public interface LoopType
    {
        LoopType DEFAULT = named("default", false);
        LoopType PLAY_ONCE = named("play_once", false);
        LoopType HOLD_ON_LAST_FRAME = named("hold_on_last_frame", false);
        LoopType LOOP = named("loop", true);

        /** Whether the animation starts again when it ends. */
        boolean shouldPlayAgain();

        /** The loop type named in an animation file ("loop", "play_once", "hold_on_last_frame"; default otherwise). */
        static LoopType fromString(String nameIn)
        {
            switch (nameIn == null ? "" : nameIn.toLowerCase(Locale.ROOT))
            {
                case "loop":
                case "true":
                    return LOOP;
                case "play_once":
                case "false":
                    return PLAY_ONCE;
                case "hold_on_last_frame":
                    return HOLD_ON_LAST_FRAME;
                default:
                    return DEFAULT;
            }
        }

        private static LoopType named(String nameIn, boolean loopsIn)
        {
            return new LoopType()
            {
                @Override
                public boolean shouldPlayAgain()
                {
                    return loopsIn;
                }

                @Override
                public String toString()
                {
                    return nameIn;
                }
            };
        }
    }
}
