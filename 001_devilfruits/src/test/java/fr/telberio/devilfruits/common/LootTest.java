package fr.telberio.devilfruits.common;

import fr.telberio.devilfruits.TestHost;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.common.loot.LootModifierManager;
import org.junit.jupiter.api.Test;

class LootTest
{
    static void log(Object o) { try { java.nio.file.Files.writeString(java.nio.file.Path.of("/tmp/j2l.txt"), o + "\n", java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND); } catch (Exception e) { throw new RuntimeException(e); } }

    @Test
    void explore()
    {
        var host = TestHost.host();
        log("mods " + LootModifierManager.getAllLootMods());
        log(host.execute(host.console, "speedscore devilfruits spawning spawnChance set 1"));
        var player = TestHost.newPlayer("J2Loot", 2100, 64, 0);
        BlockPos pos = new BlockPos(2100, 64, 2);
        host.level.m_46597_(pos, Blocks.f_50087_.m_49966_());
        ChestBlockEntity chest = (ChestBlockEntity) host.level.m_7702_(pos);
        chest.m_59626_(new ResourceLocation("minecraft", "chests/simple_dungeon"), 1L);
        chest.m_59640_(player);
        log("chest " + chest.m_8020_(0) + " " + chest.m_8020_(1));
        log(host.execute(host.console, "speedscore devilfruits spawning spawnCount info"));
        log(host.execute(host.console, "speedscore devilfruits spawning spawnChance set 0.01"));
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        try {
            Thread.currentThread().setContextClassLoader(new java.net.URLClassLoader(new java.net.URL[] {java.nio.file.Path.of("stubs/src/main/resources").toUri().toURL()}, old));
        } catch (Exception e) { throw new RuntimeException(e); }
        var coral = fr.telberio.devilfruits.common.registries.ItemsRegistry.BUBBLY_CORAL.get();
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new net.minecraft.world.item.ItemStack(coral));
        coral.m_7203_(host.level, player, net.minecraft.world.InteractionHand.MAIN_HAND);
        log("wrapped " + player.m_21124_(fr.telberio.devilfruits.common.registries.MobEffectsRegistry.BUBBLE_WRAPPED.get()));
        var z = TestHost.spawn(net.minecraft.world.entity.EntityType.f_20501_, 2100, 64, 1);
        z.m_7327_(player);
        log("after bare zombie " + player.m_21124_(fr.telberio.devilfruits.common.registries.MobEffectsRegistry.BUBBLE_WRAPPED.get()));
        z.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42388_));
        player.f_19802_ = 0;
        z.m_7327_(player);
        log("after sword zombie " + player.m_21124_(fr.telberio.devilfruits.common.registries.MobEffectsRegistry.BUBBLE_WRAPPED.get()));
        Thread.currentThread().setContextClassLoader(old);
    }
}
