// Stand-in for Forge's MinecraftForge: holds the game event bus (EVENT_BUS).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge
{
    /**
     * The game ("FORGE") bus: game events such as entity, player, tick and command events.
     */
    public static final IEventBus EVENT_BUS = new EventBus("forge");
}
