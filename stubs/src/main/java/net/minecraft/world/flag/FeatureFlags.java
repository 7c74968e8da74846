// Stand-in for Minecraft's FeatureFlags: the vanilla feature flag set menus are registered with.
package net.minecraft.world.flag;

import java.util.Set;

public class FeatureFlags
{
    /** VANILLA_SET */
    public static final FeatureFlagSet f_244332_ = new FeatureFlagSet(Set.of("minecraft:vanilla"));
}
