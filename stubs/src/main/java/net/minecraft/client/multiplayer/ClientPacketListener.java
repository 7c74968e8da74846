// Stand-in for Minecraft's ClientPacketListener: the tab list of player infos by id (a default one is made on demand).
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

/**
 * Client connection: only the player info list is kept.
 */
public class ClientPacketListener
{
    private final Map<UUID, PlayerInfo> playerInfoMap = new HashMap<>();

    /** getPlayerInfo: known info for the id; a default-skin info is created for unknown ids. */
    public PlayerInfo m_104949_(UUID idIn)
    {
        return this.playerInfoMap.computeIfAbsent(idIn, keyIn -> new PlayerInfo(new GameProfile(keyIn, ""), false));
    }
}
