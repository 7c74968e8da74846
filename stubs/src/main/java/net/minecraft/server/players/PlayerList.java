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

    /**
     * respawn: the player is removed (its capabilities invalidated, as Forge does on removal) and
     * a new player of the same profile takes its place in the same level; restoreFrom posts
     * Forge's PlayerEvent.Clone. Returns the new player.
     */
    public ServerPlayer m_11236_(ServerPlayer playerIn, boolean keepEverythingIn)
    {
        this.players.remove(playerIn);
        playerIn.m_146870_();
        playerIn.invalidateCaps();
        net.minecraft.server.level.ServerLevel level = (net.minecraft.server.level.ServerLevel) playerIn.m_9236_();
        ServerPlayer newPlayer = new ServerPlayer(this.server, level, playerIn.m_36316_());
        newPlayer.m_9015_(playerIn, keepEverythingIn);
        newPlayer.m_6034_(playerIn.m_20185_(), playerIn.m_20186_(), playerIn.m_20189_());
        level.m_8834_(newPlayer);
        this.players.add(newPlayer);
        return newPlayer;
    }

    /** getViewDistance, in chunks */
    public int m_11312_()
    {
        return this.viewDistance;
    }
}
