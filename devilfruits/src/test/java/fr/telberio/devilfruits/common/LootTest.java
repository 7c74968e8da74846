/*
 * Checks the global loot modifiers on a test server around x 2100. With the spawn chance forced to
 * 1, an opened chest yields a devil fruit that the spawning data counts. No fruit comes from a
 * roll without a container, or once every fruit has reached its copy limit, and bubbly coral shows
 * up in buried treasure. The coral is also used to wrap the player, which checks which attacks
 * remove the wrap, and killing a fruit item entity must give back its spawn count. Spawn chance
 * and counts are set back with console commands in finally blocks, because the spawning data
 * belongs to the level shared by all tests.
 */
package fr.telberio.devilfruits.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.entities.misc.DevilFruitItemEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.server.data.DevilFruitsSpawningData;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * Devil fruits and bubbly coral from the global loot modifiers, and the coral's wrap (region x 2100).
 */
class LootTest
{
    private static final ResourceLocation DUNGEON = new ResourceLocation("minecraft", "chests/simple_dungeon");

    private static void console(String lineIn)
    {
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits " + lineIn);
    }

    /** A chest placed at x 2100 and opened by the player, as its first opening rolls its table. */
    private static ChestBlockEntity openChest(ServerPlayer playerIn, int zIn, ResourceLocation tableIn)
    {
        // The x is fixed at 2100 and z comes from each test, so chests from different tests do not
        // overlap.
        BlockPos pos = new BlockPos(2100, 64, zIn);
        TestHost.host().level.m_46597_(pos, Blocks.f_50087_.m_49966_());
        ChestBlockEntity chest = (ChestBlockEntity) TestHost.host().level.m_7702_(pos);
        // Seed 0 fixes the roll of the table.
        chest.m_59626_(tableIn, 0L);
        chest.m_59640_(playerIn);
        return chest;
    }

    /** The loot of one roll of the table with only an origin (no container there). */
    private static List<ItemStack> rollAt(ResourceLocation tableIn, Vec3 originIn)
    {
        // The table is rolled straight through the server's loot data, so no block at the origin
        // takes part.
        return TestHost.host().server.m_278653_().m_278676_(tableIn).m_287195_(new LootParams.Builder(TestHost.host().level).m_287286_(LootContextParams.f_81460_, originIn).build());
    }

    @Test
    void openingALootChestYieldsACountedFruit()
    {
        ServerPlayer player = TestHost.newPlayer("Loot", 2100, 64, 0);
        console("spawning spawnChance set 1");
        try
        {
            ItemStack loot = openChest(player, 2, DUNGEON).m_8020_(0);
            assertInstanceOf(DevilFruit.class, loot.m_41720_());
            DevilFruitEnum fruit = DevilFruitEnum.getMatchingFruit(loot);
            // A count of exactly 1 for the rolled fruit shows that a fruit found in loot is
            // counted once.
            assertEquals(1, DevilFruitsSpawningData.get(TestHost.host().level).getSpawnCount(fruit));
        }
        finally
        {
            console("spawning spawnChance set 0.01");
            console("spawning spawnCount resetAllFruitsCount");
        }
    }

    @Test
    void noFruitPastTheCopyLimitOrWithoutContainerAndCoralOnlyInBuriedTreasure()
    {
        ServerPlayer player = TestHost.newPlayer("LootRules", 2100, 64, 10);
        DevilFruitsSpawningData data = DevilFruitsSpawningData.get(TestHost.host().level);
        console("spawning spawnChance set 1");
        try
        {
            // Even with chance 1, a roll that has no container yields nothing.
            assertTrue(rollAt(DUNGEON, new Vec3(2100.5, 70, 30.5)).isEmpty());
            for (DevilFruitEnum fruit : DevilFruitEnum.getValues())
            {
                // With every fruit's count at 1, the copy limit is reached in this setup, so the
                // next chest opened must stay empty.
                data.setSpawnCount(fruit, 1);
            }
            assertTrue(openChest(player, 12, DUNGEON).m_7983_());
        }
        finally
        {
            console("spawning spawnChance set 0.01");
            console("spawning spawnCount resetAllFruitsCount");
        }
        boolean coral = false;
        // The spawn chance is back at 0.01 here. The 200 buried-treasure rolls give coral many
        // chances to appear, while every container-less dungeon roll must stay empty.
        for (int i = 0; i < 200; i++)
        {
            coral |= rollAt(new ResourceLocation("minecraft", "chests/buried_treasure"), new Vec3(2100, 70, 40)).stream().anyMatch(s -> s.m_150930_(ItemsRegistry.BUBBLY_CORAL.get()));
            assertTrue(rollAt(DUNGEON, new Vec3(2100, 70, 40)).isEmpty());
        }
        assertTrue(coral);
    }

    @Test
    void coralWrapsAndOnlyTaggedAttacksBreakTheWrap()
    {
        ServerPlayer player = TestHost.newPlayer("Coral", 2100, 64, 20);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemsRegistry.BUBBLY_CORAL.get()));
        ItemsRegistry.BUBBLY_CORAL.get().m_7203_(TestHost.host().level, player, InteractionHand.MAIN_HAND);
        // The wrap's remaining duration must be at least 1800 * 20 = 36000.
        assertTrue(player.m_21124_(MobEffectsRegistry.BUBBLE_WRAPPED.get()).m_19557_() >= 1800 * 20);

        Mob zombie = TestHost.spawn(EntityType.f_20501_, 2100, 64, 21);
        player.m_20260_(true);
        // With the flag set on the player, the player's attack must pass the wrap on to the
        // zombie.
        player.m_36157_(zombie, InteractionHand.MAIN_HAND);
        assertTrue(zombie.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get()));

        // A bare-handed zombie attack leaves the player's wrap in place. Only after the zombie
        // holds the item does its attack remove the wrap.
        zombie.m_7327_(player);
        assertTrue(player.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get()));
        zombie.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42388_));
        // Zeroed before the second attack so that the first hit does not keep the second one from
        // landing.
        player.f_19802_ = 0;
        zombie.m_7327_(player);
        assertFalse(player.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get()));
    }

    @Test
    void aKilledFruitItemGivesBackItsSpawnCount()
    {
        DevilFruitsSpawningData data = DevilFruitsSpawningData.get(TestHost.host().level);
        try
        {
            data.setSpawnCount(DevilFruitEnum.KILO_KILO_NO_MI, 1);
            // The entity sits at x 12200, away from the other tests. It is ticked once before the
            // kill so it is in the level, and once after so its removal is handled.
            DevilFruitItemEntity fruit = new DevilFruitItemEntity(TestHost.host().level, 12200.5, 64, 0.5, new ItemStack(DevilFruitEnum.KILO_KILO_NO_MI.getItem()));
            TestHost.host().level.m_7967_(fruit);
            TestHost.tick(1);
            fruit.m_6074_(); // kill, as the /kill command does
            TestHost.tick(1);
            // The count set to 1 above must be back to 0.
            assertEquals(0, data.getSpawnCount(DevilFruitEnum.KILO_KILO_NO_MI));
        }
        finally
        {
            // Only the counts need resetting here, since this test changes no spawn chance.
            console("spawning spawnCount resetAllFruitsCount");
        }
    }
}
