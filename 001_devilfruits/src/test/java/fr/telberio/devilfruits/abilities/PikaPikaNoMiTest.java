package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi.*;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.pika_pika_no_mi.LightStationaryFlight;
import fr.telberio.devilfruits.common.entities.effects.BeamEntity;
import fr.telberio.devilfruits.common.entities.projectiles.LightJewel;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class PikaPikaNoMiTest
{
    static ServerPlayer lightUser(String nameIn, double xIn, int levelIn)
    {
        ServerPlayer player = TestHost.newPlayer(nameIn, xIn, 64, 0);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " grant pika_pika_no_mi");
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " level pika_pika_no_mi set " + levelIn);
        TestHost.tick(1);
        return player;
    }

    static <T extends Entity> List<T> around(Class<T> typeIn, double xIn)
    {
        return TestHost.host().level.m_45976_(typeIn, new AABB(xIn - 60, 0, -60, xIn + 60, 200, 60));
    }

    @Test
    void probe()
    {
        for (int x = 6190; x <= 6210; x++)
            for (int z = -5; z <= 30; z++)
                TestHost.host().level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
        ServerPlayer player = lightUser("j6light", 6200, 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        System.out.println("look " + player.m_20154_() + " effects " + menu.getEffectAbilities().keySet());
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 6200, 64, 6);
        assertTrue(menu.triggerActiveAbility(LightBeam.class));
        TestHost.tick(15);
        System.out.println("beams " + around(BeamEntity.class, 6200) + " zombie " + zombie.m_21223_() + " energy " + menu.getEnergy());
        TestHost.tick(20);
        assertTrue(menu.triggerActiveAbility(LightSword.class));
        TestHost.tick(8);
        System.out.println("hand " + player.m_21205_());
        menu.triggerActiveAbility(LightSword.class);
        TestHost.tick(2);
        System.out.println("hand " + player.m_21205_());
        Mob z2 = TestHost.spawn(EntityType.f_20501_, 6200, 64, 12);
        TestHost.tick(10);
        assertTrue(menu.triggerActiveAbility(SacredJewels.class));
        TestHost.tick(10);
        System.out.println("jewels " + around(LightJewel.class, 6200).size() + " flying " + AbstractFlightEffect.isFlying(player, LightStationaryFlight.KEY) + " z2 " + z2.m_21223_());
        menu.triggerActiveAbility(SacredJewels.class);
        TestHost.tick(2);
        System.out.println("flying " + AbstractFlightEffect.isFlying(player, LightStationaryFlight.KEY) + " pos " + player.m_20182_() + " energy " + menu.getEnergy());
        TestHost.tick(40);
        assertTrue(menu.triggerActiveAbility(LightShift.class));
        TestHost.tick(25);
        System.out.println("shift pos " + player.m_20182_());
        assertTrue(menu.triggerActiveAbility(LightTravel.class));
        TestHost.tick(25);
        System.out.println("travel pos " + player.m_20182_() + " transf " + menu.getTransformationEntity());
        menu.triggerActiveAbility(LightTravel.class);
        TestHost.tick(5);
        System.out.println("travel pos " + player.m_20182_() + " transf " + menu.getTransformationEntity());
        assertTrue(menu.triggerActiveAbility(LightForm.class));
        TestHost.tick(5);
        System.out.println("form " + menu.getStatsController().getModifiers(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH));
        Mob z3 = TestHost.spawn(EntityType.f_20501_, player.m_20185_(), player.m_20186_(), player.m_20189_() + 1);
        float h = player.m_21223_();
        z3.m_7327_(player);
        System.out.println("attacked " + h + " -> " + player.m_21223_());
        menu.triggerActiveAbility(LightForm.class);
        TestHost.tick(2);
        System.out.println("form " + menu.getStatsController().getModifiers(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH));
    }
}
