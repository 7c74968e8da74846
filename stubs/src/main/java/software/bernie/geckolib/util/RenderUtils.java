// Stand-in for GeckoLib's RenderUtils: the render helper the mod uses.
package software.bernie.geckolib.util;

/**
 * Render helpers.
 */
public final class RenderUtils
{
    private RenderUtils()
    {
    }

    /** 1 for true, 0 for false. */
    public static float booleanToFloat(boolean valueIn)
    {
        return valueIn ? 1.0F : 0.0F;
    }
}
