// Stand-in for Minecraft's FeatureFlagSet: a set of enabled feature flags (only the vanilla set exists here).
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet
{
    private final Set<String> flags;

    FeatureFlagSet(Set<String> flagsIn)
    {
        this.flags = Set.copyOf(flagsIn);
    }

    @Override
    public String toString()
    {
        return "FeatureFlagSet" + this.flags;
    }
}
