package fr.telberio.devilfruits.server;

import fr.telberio.devilfruits.TestHost;
import net.minecraftforge.fml.loading.ExampleHost;
import org.junit.jupiter.api.Test;

class CommandsTest
{
    @Test
    void explore()
    {
        ExampleHost host = TestHost.host();
        TestHost.newPlayer("J2Cmd", 2000, 64, 0);
        String p = "speedscore devilfruits ";
        for (String c : new String[] {"spawning spawnChance", "spawning spawnChance set 0.5", "spawning spawnChance", "spawning spawnChance set 2",
                "spawning spawnCount info", "spawning spawnCount resetAllFruitsCount", "spawning spawnCount maxSpawnCount", "spawning spawnCount maxSpawnCount set 3",
                "spawning spawnCount maxSpawnCount", "spawning spawnCount currentSpawnCount mera_mera_no_mi", "spawning spawnCount currentSpawnCount mera_mera_no_mi set 2",
                "spawning spawnCount currentSpawnCount mera_mera_no_mi", "spawning spawnCount currentSpawnCount foo", "user J2Cmd get", "user J2Cmd grant mera_mera_no_mi", "user J2Cmd get",
                "user J2Cmd level mera_mera_no_mi get", "user J2Cmd level mera_mera_no_mi set 5", "user J2Cmd level mera_mera_no_mi get", "user J2Cmd level mera_mera_no_mi set 101",
                "user J2Cmd refreshAbilities", "user J2Cmd refreshAbilities mera_mera_no_mi", "user J2Cmd remove mera_mera_no_mi", "user J2Cmd get", "user Nobody get", "bogus"})
        {
            try { java.nio.file.Files.writeString(java.nio.file.Path.of("/tmp/j2cmd.txt"), ">> " + c + "\n   " + host.execute(host.console, p + c) + "\n", java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND); } catch (Exception e) { throw new RuntimeException(e); }
        }
    }
}
