/*
 * Starts the mod as a client and gives the player the phoenix fruit at level 15 through console
 * commands. It writes a trigger-ability choice into the transformation's data and transforms. A
 * double press of the client's jump key must turn on flight that the server player then reports. A
 * sneak-click reported to the user menu must then hurt a nearby zombie.
 */
package fr.telberio.devilfruits.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixTransformation;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixFlightEffect;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo.Clicks;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;

/**
 * The mod started as a client (this class runs in a JVM of its own): flight that the client turns
 * on reaches the server through the user menu's synchronization.
 */
class PhoenixFlightClientTest
{
    @Test
    void kickBarrageHitsAfterADoubleJumpOnTheClient()
    {
        ExampleHost host = ExampleHost.start(Dist.CLIENT, false);
        Minecraft minecraft = Minecraft.m_91087_();
        host.execute(host.console, "speedscore devilfruits user Player grant tori_tori_no_mi_phoenix");
        host.execute(host.console, "speedscore devilfruits user Player level tori_tori_no_mi_phoenix set 15");
        TestHost.tick(1);
        UserMenuInterface menu = AbilityHelper.getUserMenu(host.player);
        // the player picks Kick Barrage among the form's trigger abilities, then transforms
        ((PhoenixTransformation) AbstractActiveAbility.getAbilityInstance(PhoenixTransformation.class)).setConfiguration(TestHost.abilityData(menu, PhoenixTransformation.class), new ResourceLocation("devilfruits", "active_trigger_abilities"), 1, 3);
        assertTrue(menu.triggerActiveAbility(PhoenixTransformation.class));
        TestHost.tick(2);

        KeyMapping jump = minecraft.f_91066_.f_92089_;
        // Down, up, down, up makes two presses, with a client level tick after each state so every
        // change is seen on its own tick.
        for (boolean down : new boolean[] { true, false, true, false })
        {
            jump.m_7249_(down);
            minecraft.f_91073_.tick();
        }
        // One server tick after the presses lets isFlying read the flight state on the server
        // player.
        TestHost.tick(1);
        assertTrue(AbstractFlightEffect.isFlying(host.player, PhoenixFlightEffect.KEY));
        Mob zombie = TestHost.spawn(EntityType.f_20501_, 0.5D, 64.0D, 2.5D);
        menu.reportSneakClick(Clicks.USE_ITEM);
        TestHost.tick(5);
        assertTrue(zombie.m_21223_() < 20.0F);
    }
}
