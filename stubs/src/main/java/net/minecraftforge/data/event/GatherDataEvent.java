// Stand-in for Forge's GatherDataEvent: posted on the mod bus in a data generation run so mods add their data providers.
package net.minecraftforge.data.event;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.eventbus.api.Event;

/**
 * Holds the server and client flags as given, unlike Forge's event, which reads them from a
 * generator config.
 */
public class GatherDataEvent extends Event
{
    private final DataGenerator generator;
    private final ExistingFileHelper existingFileHelper;
    private final boolean includeServer;
    private final boolean includeClient;

    public GatherDataEvent(DataGenerator generatorIn, ExistingFileHelper existingFileHelperIn, boolean includeServerIn, boolean includeClientIn)
    {
        this.generator = generatorIn;
        this.existingFileHelper = existingFileHelperIn;
        this.includeServer = includeServerIn;
        this.includeClient = includeClientIn;
    }

    public DataGenerator getGenerator()
    {
        return this.generator;
    }

    public ExistingFileHelper getExistingFileHelper()
    {
        return this.existingFileHelper;
    }

    public boolean includeServer()
    {
        return this.includeServer;
    }

    public boolean includeClient()
    {
        return this.includeClient;
    }
}
