// Stand-in for FML's ModConfigEvent: posted on the mod bus when one of its configs is loaded.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.config.ModConfig;

public class ModConfigEvent extends Event
{
    private final ModConfig config;

    ModConfigEvent(ModConfig configIn)
    {
        this.config = configIn;
    }

    public ModConfig getConfig()
    {
        return this.config;
    }

    /**
     * Posted once per config when it is first loaded.
     */
    public static class Loading extends ModConfigEvent
    {
        public Loading(ModConfig configIn)
        {
            super(configIn);
        }
    }
}
