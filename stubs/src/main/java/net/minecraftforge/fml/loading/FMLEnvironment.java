// Stand-in for FML's FMLEnvironment: the physical side, set by the host (StandInModLoader) before the mod loads.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment
{
    /**
     * Physical side. Final in FML; settable here so the stand-in host chooses client or server.
     */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
