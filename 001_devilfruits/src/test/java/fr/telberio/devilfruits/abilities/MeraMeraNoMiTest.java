package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.*;
import fr.telberio.devilfruits.common.entities.projectiles.*;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MeraMeraNoMiTest
{
    static ServerPlayer fireUser(String nameIn, double xIn, int levelIn)
    {
        ServerPlayer player = TestHost.newPlayer(nameIn, xIn, 64, 0);
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " grant mera_mera_no_mi");
        TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " level mera_mera_no_mi set " + levelIn);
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
        ServerPlayer player = fireUser("j5mera", 5000, 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        System.out.println("effects " + menu.getEffectAbilities().keySet());
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 5000, 64, 5);
        // Fire Fist
        assertTrue(menu.triggerActiveAbility(FireFist.class));
        TestHost.tick(11);
        List<FireFistEntity> fists = around(FireFistEntity.class, 5000);
        System.out.println("fists " + fists + " zombie " + zombie.m_21223_() + " " + zombie.m_20184_());
        TestHost.tick(3);
        System.out.println("fists " + fists + " zombie " + zombie.m_21223_() + " " + zombie.m_20184_());
        zombie.m_146870_();
        // Blaze rings
        Mob zombie2 = TestHost.spawn(EntityType.f_20501_, 5000, 64, 5);
        assertTrue(menu.triggerActiveAbility(BlazeRings.class));
        TestHost.tick(21);
        System.out.println("zombie2 " + zombie2.m_21223_() + " fire " + zombie2.m_6060_() + " block " + TestHost.host().level.m_8055_(new net.minecraft.core.BlockPos(5000, 64, 9)) + TestHost.host().level.m_8055_(new net.minecraft.core.BlockPos(5000, 64, 7)));
        zombie2.m_146870_();
        // Fire form + intangibility
        Mob zombie3 = TestHost.spawn(EntityType.f_20501_, 5000, 64, 1);
        float h = player.m_21223_();
        zombie3.m_7327_(player);
        System.out.println("attacked: " + h + " -> " + player.m_21223_());
        assertTrue(menu.triggerActiveAbility(FireIntangibilityNullifier.class));
        TestHost.tick(30);
        zombie3.m_7327_(player);
        System.out.println("nullified attacked: " + h + " -> " + player.m_21223_());
        menu.triggerActiveAbility(FireIntangibilityNullifier.class);
        TestHost.tick(2);
        assertTrue(menu.triggerActiveAbility(FireForm.class));
        TestHost.tick(2);
        player.m_5706_(zombie3);
        System.out.println("fireform attack " + zombie3.m_6060_() + " " + zombie3.m_21223_());
        zombie3.m_146870_();
        // Flame lance
        assertTrue(menu.triggerActiveAbility(FlameLance.class));
        TestHost.tick(2);
        System.out.println("hand " + player.m_21205_());
        player.m_21205_().m_41720_().m_7203_(TestHost.host().level, player, net.minecraft.world.InteractionHand.MAIN_HAND);
        TestHost.tick(12);
        player.m_21253_();
        System.out.println("lances " + around(ThrownFlameLance.class, 5000) + " hand " + player.m_21205_());
    }
}
