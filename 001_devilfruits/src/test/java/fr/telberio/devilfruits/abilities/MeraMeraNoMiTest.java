package fr.telberio.devilfruits.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.*;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class MeraMeraNoMiTest
{
    static ServerPlayer fireUser(String nameIn, double xIn, int levelIn)
    {
        ServerPlayer player = TestHost.newPlayer(nameIn, xIn, 64, 0);
        System.out.println(TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " grant mera_mera_no_mi"));
        System.out.println(TestHost.host().execute(TestHost.host().console, "speedscore devilfruits user " + nameIn + " level mera_mera_no_mi set " + levelIn));
        TestHost.tick(1);
        return player;
    }

    @Test
    void probe()
    {
        ServerPlayer player = fireUser("j5probe", 5000, 30);
        UserMenuInterface menu = AbilityHelper.getUserMenu(player);
        for (int i = 0; i < 20; i++) System.out.println(i + " " + menu.getStackInSlot(i));
    }
}
