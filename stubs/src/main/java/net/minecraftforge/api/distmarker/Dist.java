// Stand-in for Forge's Dist: the physical side the game runs on (client or dedicated server).
package net.minecraftforge.api.distmarker;

public enum Dist
{
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient()
    {
        return this == CLIENT;
    }

    public boolean isDedicatedServer()
    {
        return this == DEDICATED_SERVER;
    }
}
