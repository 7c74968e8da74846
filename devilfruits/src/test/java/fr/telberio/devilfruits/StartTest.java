/*
 * Boots the mod on a dedicated-server example host and checks two results of that start: the Gomu
 * Gomu no Mi item is registered as a DevilFruit, and a console command under the mod's speedscore
 * subcommand answers with exactly one reply.
 */
package fr.telberio.devilfruits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.telberio.devilfruits.common.items.DevilFruit;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.ExampleHost;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/**
 * The mod, started the way the example host starts it.
 */
class StartTest
{
    @Test
    void bootRegistersTheFruitsAndAnswersACommand()
    {
        ExampleHost host = ExampleHost.start(Dist.DEDICATED_SERVER, false);

        assertInstanceOf(DevilFruit.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation(DevilFruits.MOD_ID, "gomu_gomu_no_mi")));
        List<String> replies = host.execute(host.console, "speedscore devilfruits spawning spawnChance");
        assertEquals(1, replies.size());
        // Only the reply's leading translation key is matched, so the value after it may be
        // anything; the reply itself is the failure message.
        assertTrue(replies.get(0).startsWith("devilfruits.commands.devilfruits.spawning.spawn_chance.get"), replies.get(0));
    }
}
