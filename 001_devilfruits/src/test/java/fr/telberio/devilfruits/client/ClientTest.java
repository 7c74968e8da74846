package fr.telberio.devilfruits.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.MenuTypesRegistry;
import fr.telberio.speedscore.client.overlays.OverlayManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.ExampleHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/**
 * The mod started as a client (this class runs in a JVM of its own): what the client side
 * registers, and fruit data synced from the server to the client's player.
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
            assertNotNull(minecraft.m_91290_().f_114362_.get(type.get()), type.getId().toString());
        }
        assertEquals(3, OverlayManager.OVERLAY_MANAGER.getWidgets().size());
        assertNotNull(MenuScreens.getConstructor(MenuTypesRegistry.OPE_SCAN_MENU_TYPE.get()));
        assertNotNull(MenuScreens.getConstructor(MenuTypesRegistry.ICE_CREATIONS_MENU_TYPE.get()));
        assertNotNull(MenuScreens.getConstructor(MenuTypesRegistry.WARP_WAYPOINTS_MENU_TYPE.get()));

        host.execute(host.console, "speedscore devilfruits user Player grant gomu_gomu_no_mi");
        host.level.tick();
        DevilFruitsDataInterface clientData = minecraft.f_91074_.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        assertTrue(clientData.hasFruit(DevilFruit.DevilFruitEnum.GOMU_GOMU_NO_MI));
    }
}
