// Stand-in for Minecraft's DataGenerator: keeps the data providers added for a data run and runs them into the pack output.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator
{
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolderIn)
    {
        this.packOutput = new PackOutput(outputFolderIn);
    }

    /** Forge: the output the providers write to. */
    public PackOutput getPackOutput()
    {
        return this.packOutput;
    }

    /** run: runs every provider kept, in the order they were added. */
    public void m_123917_() throws java.io.IOException
    {
        for (DataProvider provider : this.providers)
        {
            provider.run();
        }
    }

    /** addProvider: keeps the provider when the run includes it; returns it. */
    public <T extends DataProvider> T addProvider(boolean runIn, T providerIn)
    {
        if (runIn)
        {
            this.providers.add(providerIn);
        }
        return providerIn;
    }
}
