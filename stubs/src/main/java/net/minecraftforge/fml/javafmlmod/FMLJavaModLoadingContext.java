// Stand-in for FML's FMLJavaModLoadingContext: gives the mod under construction its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext
{
    private static FMLJavaModLoadingContext current;

    private final String modId;
    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(String modIdIn, IEventBus modEventBusIn)
    {
        this.modId = modIdIn;
        this.modEventBus = modEventBusIn;
    }

    /**
     * @throws IllegalStateException outside of a mod's construction
     */
    public static FMLJavaModLoadingContext get()
    {
        if (current == null)
        {
            throw new IllegalStateException("No mod is being loaded: FMLJavaModLoadingContext is only available during mod construction");
        }
        return current;
    }

    /**
     * Host side: sets (or clears with null) the context of the mod being constructed.
     */
    public static void setCurrent(FMLJavaModLoadingContext contextIn)
    {
        current = contextIn;
    }

    public IEventBus getModEventBus()
    {
        return this.modEventBus;
    }

    public String getModId()
    {
        return this.modId;
    }
}
