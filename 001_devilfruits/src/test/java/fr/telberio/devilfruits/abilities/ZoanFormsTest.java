package fr.telberio.devilfruits.abilities;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.inu_inu_no_mi_wolf.*;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

class ZoanFormsTest
{
    static ServerPlayer user(String nameIn, double xIn, String fruitIn, int levelIn)
    {
        ServerPlayer player = TestHost.newPlayer(nameIn, xIn, 64, 0);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " grant " + fruitIn);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " level " + fruitIn + " set " + levelIn);
        TestHost.tick(1);
        return player;
    }

    static void show(ServerPlayer p)
    {
        UserMenuInterface menu = AbilityHelper.getUserMenu(p);
        System.out.println(" size " + p.m_20205_() + "x" + p.m_20206_() + " pos " + p.m_20182_() + " mot " + p.m_20184_() + " str " + menu.getStatsController().getBaseValue(p, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) + " tent " + menu.getTransformationEntity() + " sd " + menu.getServerData() + " cd " + menu.getClientData());
    }

    @Test
    void probe()
    {
        ServerPlayer p = user("j7wolfp", 7000, "inu_inu_no_mi_wolf", 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(p);
        show(p);
        System.out.println(menu.triggerActiveAbility(WolfTransformation.class));
        TestHost.tick(3);
        show(p);
        menu.reportSneakJump();
        TestHost.tick(1);
        show(p);
        TestHost.tick(20);
        menu.triggerActiveAbility(WolfTransformation.class);
        TestHost.tick(1);
        show(p);
        System.out.println(menu.triggerActiveAbility(HybridWolfTransformation.class));
        TestHost.tick(3);
        show(p);
        Mob z = TestHost.spawn(EntityType.f_20501_, 7000, 64, 2);
        p.m_146926_(60);
        menu.reportSneakClick(ISneakClickCombo.Clicks.USE_ITEM);
        TestHost.tick(12);
        System.out.println("zombie " + z.m_21223_());
        menu.triggerActiveAbility(HybridWolfTransformation.class);
        TestHost.tick(1);
        show(p);
        elephant();
    }

    void elephant()
    {
        ServerPlayer p = user("j7eleph", 7100, "zo_zo_no_mi_elephant", 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(p);
        for (int y = 60; y < 72; y++) TestHost.host().level.m_7731_(new net.minecraft.core.BlockPos(7100, y, 2), net.minecraft.world.level.block.Blocks.f_49990_.m_49966_(), 3);
        System.out.println(menu.triggerActiveAbility(fr.telberio.devilfruits.common.abilities.active_abilities.zo_zo_no_mi_elephant.ElephantTransformation.class));
        TestHost.tick(3);
        show(p);
        menu.reportSneakClick(ISneakClickCombo.Clicks.USE_ITEM);
        System.out.println(menu.getTriggerAbilities().get(fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantTrunk.KEY).getState());
        TestHost.tick(30);
        System.out.println(menu.getTriggerAbilities().get(fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantTrunk.KEY).serialize());
        menu.reportSneakClick(ISneakClickCombo.Clicks.USE_ITEM);
        TestHost.tick(1);
        System.out.println(TestHost.host().level.m_45976_(fr.telberio.devilfruits.common.entities.projectiles.FluidProjectile.class, new net.minecraft.world.phys.AABB(7050, 0, -50, 7150, 200, 50)));
        Mob z = TestHost.spawn(EntityType.f_20501_, 7101, 64, 0);
        menu.reportSneakJump();
        TestHost.tick(15);
        System.out.println("zombie " + z.m_21223_() + " " + z.m_20184_());
    }
}
