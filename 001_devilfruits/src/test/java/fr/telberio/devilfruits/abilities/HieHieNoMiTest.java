package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.*;
import fr.telberio.devilfruits.common.entities.effects.IceSpikesEntity;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.AbstractIceProjectileEntity;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class HieHieNoMiTest
{
    static ServerPlayer iceUser(String nameIn, double xIn, int levelIn)
    {
        ServerPlayer player = TestHost.newPlayer(nameIn, xIn, 64, 0);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " grant hie_hie_no_mi");
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " level hie_hie_no_mi set " + levelIn);
        TestHost.tick(1);
        return player;
    }

    static void floor(int xIn, int rIn)
    {
        for (int x = xIn - rIn; x <= xIn + rIn; x++)
            for (int z = -rIn; z <= rIn; z++)
                TestHost.host().level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
    }

    static <T extends Entity> List<T> around(Class<T> typeIn, double xIn)
    {
        return TestHost.host().level.m_45976_(typeIn, new AABB(xIn - 60, 0, -60, xIn + 60, 200, 60));
    }

    @Test
    void probe()
    {
        floor(6000, 20);
        TestHost.host().level.m_46597_(new BlockPos(6003, 63, 0), Blocks.f_49990_.m_49966_());
        ServerPlayer player = iceUser("j6ice", 6000, 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 6000, 64, 4);
        zombie.m_21153_(11);
        assertTrue(menu.triggerActiveAbility(IceAge.class));
        TestHost.tick(2);
        System.out.println("energy " + menu.getEnergy() + " zombie " + zombie.m_21223_() + " " + zombie.m_21124_(fr.telberio.devilfruits.common.registries.MobEffectsRegistry.CHILLED.get()) + zombie.m_213877_());
        List<FrozenEntity> frozen = around(FrozenEntity.class, 6000);
        System.out.println("frozen " + frozen);
        net.minecraft.world.item.ItemStack pick = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42390_);
        net.minecraft.nbt.CompoundTag ench = new net.minecraft.nbt.CompoundTag();
        ench.m_128405_("minecraft:silk_touch", 1);
        pick.m_41784_().m_128365_("Enchantments", ench);
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, pick);
        player.m_5706_(frozen.get(0));
        List<net.minecraft.world.entity.item.ItemEntity> drops = around(net.minecraft.world.entity.item.ItemEntity.class, 6000);
        System.out.println("drops " + drops + " " + frozen.get(0).m_213877_());
        net.minecraft.world.item.ItemStack statue = drops.get(0).m_32055_();
        statue.m_41661_(new net.minecraft.world.item.context.UseOnContext(TestHost.host().level, player, net.minecraft.world.InteractionHand.MAIN_HAND, statue, new BlockPos(6005, 63, 5), net.minecraft.core.Direction.UP, new net.minecraft.world.phys.Vec3(6005.5, 64, 5.5)));
        System.out.println("frozen again " + around(FrozenEntity.class, 6000));
    }

    @Test
    void probe2()
    {
        floor(6100, 10);
        TestHost.host().level.m_46597_(new BlockPos(6101, 63, 0), Blocks.f_49990_.m_49966_());
        ServerPlayer player = iceUser("j6ice2", 6100, 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 6100, 64, 4);
        assertTrue(menu.triggerActiveAbility(IceSpikes.class));
        TestHost.tick(2);
        System.out.println("spikes " + around(IceSpikesEntity.class, 6100));
        TestHost.tick(20);
        System.out.println("zombie " + zombie.m_21223_());
        assertTrue(menu.triggerActiveAbility(IceCreation.class));
        TestHost.tick(2);
        System.out.println("container " + player.f_36096_ + " energy " + menu.getEnergy());
        player.f_36096_.m_7648_(player, 4);
        System.out.println("inv " + player.m_150109_().f_35974_ + " energy " + menu.getEnergy());
        TestHost.tick(2);
        net.minecraft.world.item.ItemStack stack = menu.getStackInSlot(menu.getAbilitySlotFromBars(fr.telberio.devilfruits.common.registries.ItemsRegistry.ICE_CREATION.get()));
        fr.telberio.speedscore.common.items.AbilityItem.AbilityData data = fr.telberio.speedscore.common.items.AbilityItem.AbilityData.getAbilityData(stack);
        System.out.println("state " + data.getAbilityState());
        TestHost.tick(30);
        data.setConfiguration(new net.minecraft.resources.ResourceLocation("devilfruits", "mode"), List.of(1));
        assertTrue(menu.triggerActiveAbility(IceCreation.class));
        TestHost.tick(15);
        System.out.println("proj " + around(AbstractIceProjectileEntity.class, 6100) + data.getAbilityState());
        menu.triggerActiveAbility(IceCreation.class);
        TestHost.tick(3);
        System.out.println("proj " + around(AbstractIceProjectileEntity.class, 6100) + data.getAbilityState() + around(AbstractIceProjectileEntity.class, 6100).get(0).m_20184_());
        // frost walk
        TestHost.host().level.m_46597_(new BlockPos(6102, 63, 0), Blocks.f_49990_.m_49966_());
        assertTrue(menu.triggerActiveAbility(FrostWalk.class));
        TestHost.tick(3);
        System.out.println("frost " + TestHost.host().level.m_8055_(new BlockPos(6102, 63, 0)));
        menu.triggerActiveAbility(FrostWalk.class);
        Mob z2 = TestHost.spawn(EntityType.f_20501_, 6100, 64, -2);
        z2.m_21153_(4);
        assertTrue(menu.triggerActiveAbility(IceForm.class));
        TestHost.tick(100);
        System.out.println("form " + z2.m_21223_() + " " + z2.m_21124_(fr.telberio.devilfruits.common.registries.MobEffectsRegistry.CHILLED.get()) + menu.getStatsController().getModifiers(fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH));
        menu.triggerActiveAbility(IceForm.class);
        TestHost.tick(2);
        System.out.println("form " + menu.getStatsController().getModifiers(fr.telberio.speedscore.common.helpers.EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH));
    }
}
