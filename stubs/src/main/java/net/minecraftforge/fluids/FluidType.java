// Stand-in for Forge's FluidType: the kind of a fluid (water, lava, empty) as Forge's fluid API sees it.
package net.minecraftforge.fluids;

public class FluidType
{
    public static final int BUCKET_VOLUME = 1000;

    private final String descriptionId;

    public FluidType(String descriptionIdIn)
    {
        this.descriptionId = descriptionIdIn;
    }

    public String getDescriptionId()
    {
        return this.descriptionId;
    }

    @Override
    public String toString()
    {
        return "FluidType[" + this.descriptionId + "]";
    }
}
