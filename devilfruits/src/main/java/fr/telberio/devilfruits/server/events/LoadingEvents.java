/*
 * Routes Forge's command-registration event to the mod's command setup, so its commands are added
 * to the dispatcher each time the game registers commands.
 */
package fr.telberio.devilfruits.server.events;

import fr.telberio.devilfruits.server.commands.DevilFruitsCommands;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class LoadingEvents {

    @Mod.EventBusSubscriber(modid = "devilfruits", bus = Mod.EventBusSubscriber.Bus.MOD)
    public class ModLoadingEvents {
    }

    /**
     * With no bus given, this holder's static handlers are registered on the main Forge bus, which
     * is where RegisterCommandsEvent fires.
     */
    @Mod.EventBusSubscriber(modid = "devilfruits")
    public class ForgeLoadingEvents {
        @SubscribeEvent
        public static void onRegisterCommandsEvent(RegisterCommandsEvent event) {
            DevilFruitsCommands.registerCommands(event.getDispatcher());
        }
    }
}
