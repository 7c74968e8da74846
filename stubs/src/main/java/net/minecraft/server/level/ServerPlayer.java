// Stand-in for Minecraft's ServerPlayer: the server side of a player, with its game mode as a plain field.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/**
 * Server-side player. The game mode is a plain field: creative gives instant build and flight,
 * spectator hides the player from the mod's checks.
 */
public class ServerPlayer extends Player
{
    /** connection */
    public final net.minecraft.server.network.ServerGamePacketListenerImpl f_8906_ = new net.minecraft.server.network.ServerGamePacketListenerImpl(this);
    /** gameMode: handles the player's item use on the server. */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);

    private GameMode gameMode = GameMode.SURVIVAL;

    public ServerPlayer(MinecraftServer serverIn, ServerLevel levelIn, GameProfile gameProfileIn)
    {
        super(levelIn, BlockPos.f_121853_, 0.0F, gameProfileIn);
    }

    /**
     * restoreFrom: this new player takes over from the old one (respawn or end return); Forge posts
     * PlayerEvent.Clone at its end (wasDeath unless everything is kept).
     */
    public void m_9015_(ServerPlayer thatIn, boolean keepEverythingIn)
    {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(this, thatIn, !keepEverythingIn));
    }

    /** The current game mode. */
    public GameMode getGameMode()
    {
        return this.gameMode;
    }

    /** Sets the game mode and the abilities that go with it. */
    public void setGameMode(GameMode gameModeIn)
    {
        this.gameMode = gameModeIn;
        boolean creative = gameModeIn == GameMode.CREATIVE;
        this.m_150110_().f_35937_ = creative;
        this.m_150110_().f_35936_ = creative || gameModeIn == GameMode.SPECTATOR;
        this.m_150110_().f_35934_ = creative || gameModeIn == GameMode.SPECTATOR;
        if (!this.m_150110_().f_35936_)
        {
            this.m_150110_().f_35935_ = false;
        }
    }

    @Override
    public boolean m_7500_()
    {
        return this.gameMode == GameMode.CREATIVE;
    }

    @Override
    public boolean m_5833_()
    {
        return this.gameMode == GameMode.SPECTATOR;
    }

    /** Game modes (Minecraft's GameType). */
    public enum GameMode
    {
        SURVIVAL,
        CREATIVE,
        ADVENTURE,
        SPECTATOR
    }
}
