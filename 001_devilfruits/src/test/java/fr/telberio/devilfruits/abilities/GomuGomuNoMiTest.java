package fr.telberio.devilfruits.abilities;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.*;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;

class GomuGomuNoMiTest
{
    @Test
    void explore()
    {
        ExampleHost host = TestHost.host();
        ServerPlayer p = TestHost.newPlayer("j4explore", 4000.5, 64, 0.5);
        System.out.println(host.execute(host.console, "speedscore devilfruits user j4explore grant gomu_gomu_no_mi"));
        System.out.println(host.execute(host.console, "speedscore devilfruits user j4explore level gomu_gomu_no_mi set 8"));
        TestHost.tick(1);
        UserMenuInterface menu = p.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        for (int i = 0; i < 68; i++) if (menu.hasAbility(i)) System.out.println(i + " " + menu.getStackInSlot(i));
        System.out.println(menu.getEffectAbilities().keySet());
        System.out.println("speed " + p.m_21133_(Attributes.f_22279_) + " energy " + menu.getEnergy());
        System.out.println("trigger " + menu.triggerActiveAbility(Gear2.class));
        System.out.println(AbilityItem.AbilityData.getAbilityData(menu.getStackInSlot(1)).getAbilityState());
        TestHost.tick(25);
        System.out.println(AbilityItem.AbilityData.getAbilityData(menu.getStackInSlot(1)).getAbilityState());
        System.out.println("speed " + p.m_21133_(Attributes.f_22279_) + " energy " + menu.getEnergy() + " " + menu.getServerData());
    }
}
