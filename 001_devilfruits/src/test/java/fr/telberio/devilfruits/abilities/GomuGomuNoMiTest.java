package fr.telberio.devilfruits.abilities;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.*;
import fr.telberio.devilfruits.common.network.server_packets.GomuAnimationsPacket;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.items.AbilityItem;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.loading.ExampleHost;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

class GomuGomuNoMiTest
{
    @Test
    void explore()
    {
        ExampleHost host = TestHost.host();
        List<String> packets = new ArrayList<>();
        SimpleChannel.setClientboundListener(m -> { if (m instanceof GomuAnimationsPacket g) packets.add(g.getAnimationControllerKey() + ":" + g.getNewAnimation()); else packets.add(m.getClass().getSimpleName()); });
        ServerPlayer p = TestHost.newPlayer("j4explore", 4000.5, 64, 0.5);
        Mob z = TestHost.spawn(EntityType.f_20501_, 4000.5, 64, 3.5);
        host.execute(host.console, "speedscore devilfruits user j4explore grant gomu_gomu_no_mi");
        host.execute(host.console, "speedscore devilfruits user j4explore level gomu_gomu_no_mi set 14");
        TestHost.tick(1);
        UserMenuInterface menu = p.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        System.out.println("pistol " + menu.triggerActiveAbility(Pistol.class));
        TestHost.tick(2);
        System.out.println(AbilityItem.AbilityData.getAbilityData(menu.getStackInSlot(0)).getAbilityState() + " zombie " + z.m_21223_());
        p.m_5706_(z);
        System.out.println("after attack zombie " + z.m_21223_());
        for (int i = 0; i < 12; i++) { TestHost.tick(1); System.out.println(i + " zombie " + z.m_21223_() + " " + packets); }
        menu.triggerActiveAbility(Pistol.class);
        TestHost.tick(1);
        System.out.println(AbilityItem.AbilityData.getAbilityData(menu.getStackInSlot(0)).getAbilityState() + " energy " + menu.getEnergy());
        System.out.println("speed " + p.m_21133_(Attributes.f_22279_) + " str " + p.m_21133_(Attributes.f_22281_) + " energy " + menu.getEnergy());
        System.out.println("gear2 " + menu.triggerActiveAbility(Gear2.class));
        for (int i = 0; i < 25; i++) { TestHost.tick(1); System.out.println(i + " " + AbilityItem.AbilityData.getAbilityData(menu.getStackInSlot(1)).getAbilityState() + " speed " + p.m_21133_(Attributes.f_22279_) + " str " + p.m_21133_(Attributes.f_22281_) + " energy " + menu.getEnergy()); }
        System.out.println(menu.getServerData());
        SimpleChannel.setClientboundListener(null);
    }
}
