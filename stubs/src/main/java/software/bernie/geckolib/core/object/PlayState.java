// Stand-in for GeckoLib's PlayState: whether a controller keeps playing.
package software.bernie.geckolib.core.object;

/**
 * Result of an animation state handler.
 */
public enum PlayState
{
    CONTINUE,
    STOP
}
