/*
 * Drives the mod's console commands through run and compares the replies, which come back as
 * translation keys with their arguments in brackets. One test changes each setting and reads it
 * back through its get form. The other checks refusals and per-fruit spawn counts against
 * DevilFruitsSpawningData.
 */
package fr.telberio.devilfruits.server;

import static org.junit.jupiter.api.Assertions.*;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.devilfruits.server.data.DevilFruitsSpawningData;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * The mod's "speedscore devilfruits" commands typed at the example host's console (region x 2000).
 */
class CommandsTest
{
    /** Runs one line under the mod's root at the console; the replies joined by "|". */
    private static String run(String lineIn)
    {
        return String.join("|", TestHost.host().execute(TestHost.host().console, "speedscore devilfruits " + lineIn));
    }

    @Test
    void everyConsoleCommandChangesWhatItsGetCommandReadsBack()
    {
        TestHost.newPlayer("Cmd", 2000, 64, 0);
        // Both config values are saved before the changes and written back by commands in finally,
        // so later tests see the values from before.
        double chance = ConfigHelper.PROBABILITY_FOR_A_FRUIT_TO_SPAWN.get();
        int max = ConfigHelper.MAX_COPY_OF_THE_SAME_DEVIL_FRUIT.get();
        try
        {
            assertTrue(run("spawning spawnChance set 0.5").startsWith("devilfruits.commands.devilfruits.spawning.spawn_chance.set[0.5"));
            assertTrue(run("spawning spawnChance").startsWith("devilfruits.commands.devilfruits.spawning.spawn_chance.get[0.5"));
            run("spawning spawnCount maxSpawnCount set 3");
            assertEquals("devilfruits.commands.devilfruits.spawning.spawn_count.max.get[3]", run("spawning spawnCount maxSpawnCount"));
            run("spawning spawnCount currentSpawnCount mera_mera_no_mi set 2");
            // With the max at 3 and mera's count set to 2, the entry reads
            // [item.devilfruits.mera_mera_no_mi, 2, 3]: fruit, current count, max.
            assertEquals("devilfruits.commands.devilfruits.spawning.spawn_count.info.entry[item.devilfruits.mera_mera_no_mi, 2, 3]", run("spawning spawnCount currentSpawnCount mera_mera_no_mi"));
            assertTrue(run("spawning spawnCount info").contains("[item.devilfruits.mera_mera_no_mi, 2, 3]"));
            // Resetting keeps the max, so the entry becomes 0 of 3.
            run("spawning spawnCount resetAllFruitsCount");
            assertTrue(run("spawning spawnCount info").contains("[item.devilfruits.mera_mera_no_mi, 0, 3]"));

            assertEquals("devilfruits.commands.devilfruits.grant_devil_fruit.success[Cmd]", run("user Cmd grant mera_mera_no_mi"));
            assertTrue(run("user Cmd get").contains("item.devilfruits.mera_mera_no_mi"));
            run("user Cmd level mera_mera_no_mi set 5");
            assertEquals("devilfruits.commands.devilfruits.get_level.success[Cmd, item.devilfruits.mera_mera_no_mi, 5]", run("user Cmd level mera_mera_no_mi get"));
            assertEquals("devilfruits.commands.devilfruits.refresh_all_abilities.success[1, Cmd]", run("user Cmd refreshAbilities"));
            assertTrue(run("user Cmd refreshAbilities mera_mera_no_mi").startsWith("devilfruits.commands.devilfruits.refresh_abilities.success"));
            // Removing the only granted fruit turns Cmd back into a non-user for get.
            run("user Cmd remove mera_mera_no_mi");
            assertEquals("devilfruits.commands.generic.not_a_devil_fruit_user[Cmd]", run("user Cmd get"));
        }
        finally
        {
            run("spawning spawnChance set " + chance);
            run("spawning spawnCount maxSpawnCount set " + max);
        }
    }

    @Test
    void refusedWithoutPermissionOutOfRangeOrUnknownAndCountsArePerFruit()
    {
        ServerPlayer player = TestHost.newPlayer("CmdRules", 2000, 64, 4);
        double chance = ConfigHelper.PROBABILITY_FOR_A_FRUIT_TO_SPAWN.get();
        // This source is built on the player with 0 where the console source is used elsewhere.
        // Its reply must be non-empty but must not be the set confirmation.
        CommandSourceStack unprivileged = new CommandSourceStack(TestHost.host().level, Vec3.f_82478_, 0, player);
        String refused = String.join("|", TestHost.host().execute(unprivileged, "speedscore devilfruits spawning spawnChance set 0.7"));
        assertTrue(!refused.isEmpty() && !refused.contains("spawn_chance.set"), refused);
        // Chance 2, level 101 and an unknown fruit are each sent by the console, so these fail on
        // their values, not on permission.
        assertFalse(run("spawning spawnChance set 2").contains("spawn_chance.set"));
        assertFalse(run("user CmdRules level mera_mera_no_mi set 101").contains("success"));
        assertFalse(run("user CmdRules grant no_such_fruit").contains("success"));
        // Neither rejected chance, 0.7 from the player nor 2 from the console, may change the
        // stored value.
        assertEquals(chance, ConfigHelper.PROBABILITY_FOR_A_FRUIT_TO_SPAWN.get());

        DevilFruitsSpawningData data = DevilFruitsSpawningData.get(TestHost.host().level);
        // Setting hie_hie_no_mi to 1 must leave goro_goro_no_mi at 0, and a reset brings hie back
        // to 0.
        run("spawning spawnCount currentSpawnCount hie_hie_no_mi set 1");
        assertEquals(1, data.getSpawnCount(DevilFruitEnum.HIE_HIE_NO_MI));
        assertEquals(0, data.getSpawnCount(DevilFruitEnum.GORO_GORO_NO_MI));
        run("spawning spawnCount resetAllFruitsCount");
        assertEquals(0, data.getSpawnCount(DevilFruitEnum.HIE_HIE_NO_MI));
    }
}
