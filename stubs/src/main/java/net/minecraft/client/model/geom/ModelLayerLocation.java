// Stand-in for Minecraft's ModelLayerLocation: a model id plus a layer name, usable as a map key.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Identifies a baked model layer.
 */
public final class ModelLayerLocation
{
    private final ResourceLocation model;
    private final String layer;

    public ModelLayerLocation(ResourceLocation modelIn, String layerIn)
    {
        this.model = modelIn;
        this.layer = layerIn;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return this == otherIn || (otherIn instanceof ModelLayerLocation other && this.model.equals(other.model) && this.layer.equals(other.layer));
    }

    @Override
    public int hashCode()
    {
        return 31 * this.model.hashCode() + this.layer.hashCode();
    }

    @Override
    public String toString()
    {
        return this.model + "#" + this.layer;
    }
}
