// Stand-in for Minecraft's PackOutput: the root folder data providers write generated files under.
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput
{
    private final Path outputFolder;

    public PackOutput(Path outputFolderIn)
    {
        this.outputFolder = outputFolderIn;
    }

    /** getOutputFolder */
    public Path getOutputFolder()
    {
        return this.outputFolder;
    }

    @Override
    public String toString()
    {
        return "PackOutput[" + this.outputFolder + "]";
    }
}
