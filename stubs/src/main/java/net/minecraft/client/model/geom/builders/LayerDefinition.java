// Stand-in for Minecraft's LayerDefinition: a mesh with its texture size, baked into a ModelPart tree.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/**
 * A mesh plus texture size.
 */
public class LayerDefinition
{
    private final MeshDefinition mesh;
    private final int textureWidth;
    private final int textureHeight;

    private LayerDefinition(MeshDefinition meshIn, int textureWidthIn, int textureHeightIn)
    {
        this.mesh = meshIn;
        this.textureWidth = textureWidthIn;
        this.textureHeight = textureHeightIn;
    }

    /** create */
    public static LayerDefinition m_171565_(MeshDefinition meshIn, int textureWidthIn, int textureHeightIn)
    {
        return new LayerDefinition(meshIn, textureWidthIn, textureHeightIn);
    }

    /** bakeRoot */
    public ModelPart m_171564_()
    {
        return this.mesh.m_171576_().m_171583_(this.textureWidth, this.textureHeight);
    }
}
