// Stand-in for Minecraft's PlayerList: the players on the server and the view distance.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The connected players of a stand-in server.
 */
public class PlayerList
{
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private int viewDistance = 10;

    public PlayerList(MinecraftServer serverIn)
    {
        this.server = serverIn;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_()
    {
        return this.players;
    }

    /** getViewDistance, in chunks */
    public int m_11312_()
    {
        return this.viewDistance;
    }
}
