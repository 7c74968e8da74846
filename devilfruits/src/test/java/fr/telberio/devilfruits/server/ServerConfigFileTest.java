/*
 * Writes a server config with max_eatable_fruits = 1 into world/serverconfig under a temporary
 * game folder and points the host at it through a system property. It then grants two fruits to
 * the host's player and expects only the first to be kept.
 */
package fr.telberio.devilfruits.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;

import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;

/**
 * The server config file an admin edits before the start, read by the example host from its
 * world as Forge reads it.
 */
class ServerConfigFileTest
{
    @Test
    void maxEatableFruitsFromTheFileCapsTheFruitsGranted() throws IOException
    {
        Path gameDirectory = Files.createTempDirectory("devilfruits-server");
        Path configFolder = Files.createDirectories(gameDirectory.resolve("world").resolve("serverconfig"));
        Files.writeString(configFolder.resolve("devilfruits-server.toml"), "[\"Devil Fruits\"]\nmax_eatable_fruits = 1\n");
        // The property is set before TestHost.host() is called, so the host started there can read
        // the folder from it.
        System.setProperty(ExampleHost.GAME_DIRECTORY_PROPERTY, gameDirectory.toString());

        ExampleHost host = TestHost.host();
        host.execute(host.console, "speedscore devilfruits user Player grant ope_ope_no_mi");
        host.execute(host.console, "speedscore devilfruits user Player grant mera_mera_no_mi");
        // With a cap of 1, the mera grant after ope adds nothing, so the eaten set must equal
        // {OPE_OPE_NO_MI}.
        assertEquals(Set.of(DevilFruitEnum.OPE_OPE_NO_MI), host.player.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null).getEatenFruits());
    }
}
