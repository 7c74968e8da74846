/*
 * Starts the mod as a client through ExampleHost and checks the client side in the same process.
 * Each registered entity type must have a renderer, the overlay manager must hold three widgets,
 * and each of the three menu types must have a screen. Fruits are granted with server console
 * commands, then ticked, and the result is read on the client's own player. The second test draws
 * one frame so the client builds the RubberHuman it draws the player with. It then fires Pistol at
 * a zombie and reads that model's current animation.
 */
package fr.telberio.devilfruits.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Pistol;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.entities.effects.RubberHuman;
import fr.telberio.devilfruits.common.registries.MenuTypesRegistry;
import fr.telberio.speedscore.client.overlays.OverlayManager;
import fr.telberio.speedscore.common.helpers.AbilityHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.ExampleHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/**
 * The mod started as a client (this class runs in a JVM of its own): what the client side
 * registers, and fruit data and the user menu synced from the server to the client's player.
 */
class ClientTest
{
    @Test
    void clientRegistersItsPartsAndReceivesTheFruitData()
    {
        ExampleHost host = ExampleHost.start(Dist.CLIENT, false);
        Minecraft minecraft = Minecraft.m_91087_();

        for (RegistryObject<EntityType<?>> type : EntitiesRegistry.ENTITIES.getEntries())
        {
            // The type's id is the assertion message, so a failure names the entity type that has
            // no renderer.
            assertNotNull(minecraft.m_91290_().f_114362_.get(type.get()), type.getId().toString());
        }
        // Exactly three overlay widgets are expected, so adding or removing a widget changes this
        // count.
        assertEquals(3, OverlayManager.OVERLAY_MANAGER.getWidgets().size());
        assertNotNull(MenuScreens.getConstructor(MenuTypesRegistry.OPE_SCAN_MENU_TYPE.get()));
        assertNotNull(MenuScreens.getConstructor(MenuTypesRegistry.ICE_CREATIONS_MENU_TYPE.get()));
        assertNotNull(MenuScreens.getConstructor(MenuTypesRegistry.WARP_WAYPOINTS_MENU_TYPE.get()));

        host.execute(host.console, "speedscore devilfruits user Player grant gomu_gomu_no_mi");
        // The level is ticked once after the grant so the change reaches the client player before
        // its capability is read.
        host.level.tick();
        DevilFruitsDataInterface clientData = minecraft.f_91074_.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        assertTrue(clientData.hasFruit(DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI));
    }

    @Test
    void pistolPlaysItsAnimationOnTheRubberHumanTheClientDraws()
    {
        ExampleHost host = ExampleHost.start(Dist.CLIENT, false);
        Minecraft minecraft = Minecraft.m_91087_();
        host.execute(host.console, "speedscore devilfruits user Player grant gomu_gomu_no_mi");
        TestHost.tick(2);
        // a frame draws the client's player: seen with its Rubber Body, it is drawn as a RubberHuman
        minecraft.m_91290_().m_114384_(minecraft.f_91074_, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, new PoseStack(), minecraft.m_91269_().m_110104_(), 15728880);
        // The RubberHuman is taken after the frame and kept, so the final assertion reads the same
        // object the frame drew.
        RubberHuman rubberHuman = minecraft.f_91074_.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null).getRubberHuman();

        Mob zombie = TestHost.spawn(EntityType.f_20501_, 0.5D, 64.0D, 3.5D);
        AbilityHelper.getUserMenu(host.player).triggerActiveAbility(Pistol.class);
        TestHost.tick(2);
        // Pistol is triggered and ticked before the attack, and the zombie's health falling below
        // 20.0 shows the hit landed.
        host.player.m_5706_(zombie);
        TestHost.tick(2);
        assertTrue(zombie.m_21223_() < 20.0F);
        // The first stage of the animation currently held by the "global" controller must be the
        // right-hand pistol one.
        assertEquals("base.pistol.right", rubberHuman.getAnimationController("global").getCurrentRawAnimation().getAnimationStages().get(0).animationName());
    }
}
