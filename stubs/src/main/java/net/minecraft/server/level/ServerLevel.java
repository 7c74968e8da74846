// Stand-in for Minecraft's ServerLevel: the server side Level with its server, saved data storage and players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * The server side Level, with its server, its saved data
 * storage and its server players.
 */
public class ServerLevel extends Level
{
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer serverIn)
    {
        this(serverIn, Level.f_46428_);
    }

    public ServerLevel(MinecraftServer serverIn, ResourceKey<Level> dimensionIn)
    {
        super(false, dimensionIn);
        this.server = serverIn;
    }

    @Override
    public MinecraftServer m_7654_()
    {
        return this.server;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_()
    {
        return this.dataStorage;
    }

    @Override
    @Nullable
    public MapItemSavedData m_7489_(String mapNameIn)
    {
        return this.dataStorage.m_164858_(MapItemSavedData::m_164807_, mapNameIn);
    }

    /** addNewPlayer: adds a player joining this level. */
    public void m_8834_(ServerPlayer playerIn)
    {
        this.m_7967_(playerIn);
    }

    @Override
    public List<ServerPlayer> m_6907_()
    {
        List<ServerPlayer> players = new ArrayList<>();
        for (Player player : super.m_6907_())
        {
            if (player instanceof ServerPlayer serverPlayer)
            {
                players.add(serverPlayer);
            }
        }
        return players;
    }

    /** getEntity(UUID) */
    @Nullable
    public Entity m_8791_(UUID uuidIn)
    {
        for (Entity entity : this.getAllEntities())
        {
            if (entity.m_20148_().equals(uuidIn))
            {
                return entity;
            }
        }
        return null;
    }

    /**
     * sendParticles: nothing is drawn; returns the number of players within 32 blocks who would be
     * sent the particles.
     */
    public <T extends ParticleOptions> int m_8767_(T particleIn, double xIn, double yIn, double zIn, int countIn, double xDistIn, double yDistIn, double zDistIn, double speedIn)
    {
        int sent = 0;
        for (ServerPlayer player : this.m_6907_())
        {
            double dx = player.m_20185_() - xIn;
            double dy = player.m_20186_() - yIn;
            double dz = player.m_20189_() - zIn;
            if (dx * dx + dy * dy + dz * dz < 1024.0D)
            {
                sent++;
            }
        }
        return sent;
    }

    /**
     * findLightningTargetAround: the block above the highest non-air block of the column (the
     * minimum build height if the column is empty).
     */
    public BlockPos m_143288_(BlockPos posIn)
    {
        for (int y = this.m_151558_() - 1; y >= this.m_141937_(); y--)
        {
            BlockPos pos = new BlockPos(posIn.m_123341_(), y, posIn.m_123343_());
            if (!this.m_8055_(pos).m_60795_())
            {
                return pos.m_7494_();
            }
        }
        return new BlockPos(posIn.m_123341_(), this.m_141937_(), posIn.m_123343_());
    }
}
