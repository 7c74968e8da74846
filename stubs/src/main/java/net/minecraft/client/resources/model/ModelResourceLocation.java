// Stand-in for Minecraft's ModelResourceLocation: a resource location plus a variant.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/**
 * Model location with variant.
 */
public class ModelResourceLocation extends ResourceLocation
{
    private final String variant;

    public ModelResourceLocation(ResourceLocation locationIn, String variantIn)
    {
        super(locationIn.m_135827_(), locationIn.m_135815_());
        // The variant is kept as given; Minecraft lowercases it.
        this.variant = variantIn;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return this == otherIn || (otherIn instanceof ModelResourceLocation other && super.equals(other) && this.variant.equals(other.variant));
    }

    @Override
    public int hashCode()
    {
        return 31 * super.hashCode() + this.variant.hashCode();
    }

    @Override
    public String toString()
    {
        return super.toString() + "#" + this.variant;
    }
}
