// Stand-in for Forge's ModelData: extra per-block model data (empty here).
package net.minecraftforge.client.model.data;

/**
 * Model data.
 */
public final class ModelData
{
    /** EMPTY */
    public static final ModelData EMPTY = new ModelData();

    private ModelData()
    {
    }
}
