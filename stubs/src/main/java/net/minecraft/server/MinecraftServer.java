// Stand-in for Minecraft's MinecraftServer: holds the levels, the player list and the loot data.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.loot.LootDataManager;

/**
 * A server with one overworld level, started by the example host.
 */
public class MinecraftServer
{
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);
    private final LootDataManager lootData = new LootDataManager();

    /** Adds a level; the first one added is the overworld. */
    public void addLevel(ServerLevel levelIn)
    {
        this.levels.add(levelIn);
    }

    /** overworld */
    public ServerLevel m_129783_()
    {
        return this.levels.isEmpty() ? null : this.levels.get(0);
    }

    /** getPlayerList */
    public PlayerList m_6846_()
    {
        return this.playerList;
    }

    /** getLootData */
    public LootDataManager m_278653_()
    {
        return this.lootData;
    }
}
