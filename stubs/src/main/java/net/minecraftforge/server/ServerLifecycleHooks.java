// Stand-in for Forge's ServerLifecycleHooks: the running server, set by the host when it starts one.
package net.minecraftforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks
{
    @Nullable
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks()
    {
    }

    @Nullable
    public static MinecraftServer getCurrentServer()
    {
        return currentServer;
    }

    /**
     * Host side: sets (or clears with null) the running server.
     */
    public static void setCurrentServer(@Nullable MinecraftServer serverIn)
    {
        currentServer = serverIn;
    }
}
