// Stand-in for GeckoLib's GeckoLib: the library entry point; initialize() only records that it ran.
package software.bernie.geckolib;

/**
 * GeckoLib entry point.
 */
public class GeckoLib
{
    public static final String MOD_ID = "geckolib";
    private static volatile boolean hasInitialized;

    /** Initializes the library once. */
    public static synchronized void initialize()
    {
        hasInitialized = true;
    }

    /** Whether {@link #initialize()} ran. */
    public static boolean hasInitialized()
    {
        return hasInitialized;
    }
}
