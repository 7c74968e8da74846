// Stand-in for Forge's NetworkRegistry: creates the mod's message channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry
{
    private NetworkRegistry()
    {
    }

    /**
     * A loopback channel; both sides of the loopback run the same version, so the version checks
     * are kept but always pass with equal versions.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation nameIn, Supplier<String> networkProtocolVersionIn,
            Predicate<String> clientAcceptedVersionsIn, Predicate<String> serverAcceptedVersionsIn)
    {
        String version = networkProtocolVersionIn.get();
        if (!clientAcceptedVersionsIn.test(version) || !serverAcceptedVersionsIn.test(version))
        {
            throw new IllegalStateException("Channel " + nameIn + " refuses its own protocol version " + version);
        }
        return new SimpleChannel(nameIn);
    }
}
