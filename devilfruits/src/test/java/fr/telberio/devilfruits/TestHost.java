package fr.telberio.devilfruits;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.ExampleHost;

/**
 * The mod started once through the example host, as every test needs it, and the few host
 * actions the tests repeat: a fresh player (with a fruit), a fresh entity, ticks, an ability's data.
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

    /**
     * A new player granted that fruit and set to that mastery level through the console, as an
     * operator does, then ticked once.
     */
    public static ServerPlayer fruitUser(String nameIn, double xIn, double yIn, double zIn, String fruitIn, int levelIn)
    {
        ServerPlayer player = newPlayer(nameIn, xIn, yIn, zIn);
        host().execute(host().console, "speedscore devilfruits user " + nameIn + " grant " + fruitIn);
        host().execute(host().console, "speedscore devilfruits user " + nameIn + " level " + fruitIn + " set " + levelIn);
        tick(1);
        return player;
    }

    /** The data of the ability whose item stands in the user's bars. */
    public static AbilityItem.AbilityData abilityData(UserMenuInterface menuIn, Item abilityItemIn)
    {
        return AbilityItem.AbilityData.getAbilityData(menuIn.getStackInSlot(menuIn.getAbilitySlotFromBars(abilityItemIn)));
    }

    /** The data of the user's ability of that class. */
    public static AbilityItem.AbilityData abilityData(UserMenuInterface menuIn, Class<?> abilityIn)
    {
        return abilityData(menuIn, AbstractActiveAbility.getAbilityInstance(abilityIn).getAbilityItem());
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
