package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.*;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class OpeOpeNoMiTest
{
    static void run(String l) { System.out.println(l + " -> " + TestHost.host().execute(TestHost.host().console, l)); }
    static AbilityItem.AbilityData data(UserMenuInterface m, Class<? extends AbstractActiveAbility> c) {
        return AbilityItem.AbilityData.getAbilityData(m.getStackInSlot(m.getAbilitySlotFromBars(AbstractActiveAbility.getAbilityInstance(c).getAbilityItem())));
    }
    static void conf(UserMenuInterface m, Class<? extends AbstractActiveAbility> c, String opt, int v) {
        ((ICustomizable) AbstractActiveAbility.getAbilityInstance(c)).setConfiguration(data(m, c), new ResourceLocation("devilfruits", opt), v, 4);
    }
    static void press(UserMenuInterface m, Class<? extends AbstractActiveAbility> c) {
        m.setEnergy(100); m.triggerActiveAbility(c); TestHost.tick(2);
        System.out.println(c.getSimpleName() + " state " + data(m, c).getAbilityState() + " energy " + m.getEnergy());
    }

    @Test
    void probe()
    {
        ServerPlayer p = TestHost.newPlayer("j3probe", 3000.5, 64, 0.5);
        run("speedscore devilfruits user j3probe grant ope_ope_no_mi");
        run("speedscore devilfruits user j3probe level ope_ope_no_mi set 30");
        run("speedscore devilfruits user j3probe grant ope_ope_no_mi");
        UserMenuInterface m = AbilityHelper.getUserMenu(p);
        Mob z = TestHost.spawn(EntityType.f_20501_, 3000.5, 64, 3.5);
        m.triggerActiveAbility(Room.class);
        TestHost.tick(20);
        System.out.println(m.getServerToClientData() + " " + data(m, Room.class).getAbilityState());
        // Shambles
        conf(m, Shambles.class, "sensibility_targets", 1);
        conf(m, Shambles.class, "manual_exchange", 1);
        press(m, Shambles.class);
        System.out.println("player " + p.m_20182_() + " zombie " + z.m_20182_());
        // Takt
        conf(m, Takt.class, "targeting_filters", 1);
        press(m, Takt.class);
        System.out.println("zombie motion " + z.m_20184_());
        press(m, Takt.class);
        // Mes
        press(m, Mes.class);
        TestHost.tick(30);
        p.setGameMode(ServerPlayer.GameMode.CREATIVE);
        p.m_5706_(z);
        p.setGameMode(ServerPlayer.GameMode.SURVIVAL);
        net.minecraft.world.entity.item.ItemEntity heart = (net.minecraft.world.entity.item.ItemEntity) TestHost.host().level.m_6249_(null, z.m_20191_().m_82400_(1), e -> e instanceof net.minecraft.world.entity.item.ItemEntity).get(0);
        System.out.println("heart " + heart.m_32055_() + heart.m_32055_().m_41783_() + " zombie " + z.m_20148_());
        p.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, heart.m_32055_());
        float hh = z.m_21223_();
        p.f_8941_.m_6261_(p, TestHost.host().level, p.m_21205_(), net.minecraft.world.InteractionHand.MAIN_HAND);
        System.out.println("squeezed zombie health " + hh + " -> " + z.m_21223_());
        p.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        System.out.println("entities " + TestHost.host().level.m_6249_(null, p.m_20191_().m_82400_(10), e -> true));
        press(m, Mes.class);
        // Gamma knife
        press(m, GammaKnife.class);
        System.out.println("hand " + p.m_21205_());
        TestHost.tick(30);
        p.m_5706_(z);
        System.out.println("zombie effects " + z.m_21124_(fr.telberio.devilfruits.common.registries.MobEffectsRegistry.DELAYED_DEATH.get()) + " hand " + p.m_21205_());
        press(m, GammaKnife.class);
        // Curtain
        press(m, Curtain.class);
        System.out.println("entities " + TestHost.host().level.m_6249_(null, p.m_20191_().m_82400_(10), e -> true));
        press(m, Curtain.class);
        // Injection shot
        p.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, new ItemStack(Items.f_42388_));
        press(m, InjectionShot.class);
        TestHost.tick(30);
        float h = z.m_21223_();
        p.m_5706_(z);
        System.out.println("zombie health " + h + " -> " + z.m_21223_() + " energy " + m.getEnergy());
        press(m, InjectionShot.class);
        // Counter shock
        press(m, CounterShock.class);
        TestHost.tick(30);
        h = z.m_21223_();
        p.m_5706_(z);
        System.out.println("zombie health " + h + " -> " + z.m_21223_() + " hand " + p.m_21205_() + " " + p.m_21205_().m_41773_());
        press(m, CounterShock.class);
        // Sterben
        press(m, Sterben.class);
        System.out.println("hand " + p.m_21205_() + " entities " + TestHost.host().level.m_6249_(null, p.m_20191_().m_82400_(10), e -> true));
        net.minecraft.core.BlockPos chest = new net.minecraft.core.BlockPos(2997, 65, 3);
        TestHost.host().level.m_46597_(chest, net.minecraft.world.level.block.Blocks.f_50087_.m_49966_());
        ((net.minecraft.world.Container) TestHost.host().level.m_7702_(chest)).m_6836_(0, new ItemStack(Items.f_42398_, 5));
        p.m_146922_(90);
        press(m, Sterben.class);
        p.m_146922_(90);
        press(m, Scan.class);
        System.out.println("menu " + p.f_36096_);
        fr.telberio.devilfruits.client.menu.OpeScanMenu menu = (fr.telberio.devilfruits.client.menu.OpeScanMenu) p.f_36096_;
        System.out.println("slot0 " + menu.m_38853_(0).m_7993_());
        menu.m_142503_(new ItemStack(Items.f_41996_, 1));
        float e0 = m.getEnergy();
        menu.m_150399_(0, 0, net.minecraft.world.inventory.ClickType.PICKUP, p);
        System.out.println("energy " + e0 + " -> " + m.getEnergy() + " chest " + ((net.minecraft.world.Container) TestHost.host().level.m_7702_(chest)).m_8020_(0) + " inv " + p.m_150109_().m_8020_(0)+ p.m_150109_().m_8020_(1));
    }
}
