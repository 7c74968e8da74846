package fr.telberio.devilfruits;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.ExampleHost;

/**
 * The mod started once through the example host, as every test needs it, and the few host
 * actions the tests repeat: a fresh player, a fresh entity, ticks.
 */
public final class TestHost
{
    private TestHost()
    {
    }

    /** The example host, started on a dedicated server (once per JVM). */
    public static ExampleHost host()
    {
        return ExampleHost.start(Dist.DEDICATED_SERVER, false);
    }

    /** A new player of that name in the host's level, at the given position. */
    public static ServerPlayer newPlayer(String nameIn, double xIn, double yIn, double zIn)
    {
        ExampleHost host = host();
        ServerPlayer player = new ServerPlayer(host.server, host.level, new GameProfile(UUID.nameUUIDFromBytes(nameIn.getBytes(StandardCharsets.UTF_8)), nameIn));
        player.m_6034_(xIn, yIn, zIn);
        host.level.m_8834_(player);
        host.server.m_6846_().m_11314_().add(player);
        return player;
    }

    /** A new entity of that type added to the host's level at the given position. */
    public static <T extends Entity> T spawn(EntityType<T> typeIn, double xIn, double yIn, double zIn)
    {
        T entity = typeIn.m_20615_(host().level);
        entity.m_6034_(xIn, yIn, zIn);
        host().level.m_7967_(entity);
        return entity;
    }

    /** Ticks the host's level that many times. */
    public static void tick(int ticksIn)
    {
        for (int i = 0; i < ticksIn; i++)
        {
            host().level.tick();
        }
    }
}
