// Stand-in for Forge's ICapabilityProvider: answers capability lookups.
package net.minecraftforge.common.capabilities;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public interface ICapabilityProvider
{
    /**
     * @param sideIn the side asked from, or null for the object itself
     */
    <T> LazyOptional<T> getCapability(Capability<T> capabilityIn, @Nullable Direction sideIn);

    default <T> LazyOptional<T> getCapability(Capability<T> capabilityIn)
    {
        return this.getCapability(capabilityIn, null);
    }
}
