// Stand-in for Minecraft's CubeListBuilder: collects the boxes of a part definition.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Builds the cube list of a part.
 */
public class CubeListBuilder
{
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;
    private boolean mirror;

    /** create */
    public static CubeListBuilder m_171558_()
    {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int xIn, int yIn)
    {
        this.xTexOffs = xIn;
        this.yTexOffs = yIn;
        return this;
    }

    /** mirror */
    public CubeListBuilder m_171480_()
    {
        return this.m_171555_(true);
    }

    /** mirror(boolean) */
    public CubeListBuilder m_171555_(boolean mirrorIn)
    {
        this.mirror = mirrorIn;
        return this;
    }

    /** addBox(origin, dimensions, deformation) */
    public CubeListBuilder m_171488_(float xIn, float yIn, float zIn, float widthIn, float heightIn, float depthIn, CubeDeformation deformationIn)
    {
        // The texture offset and mirror flag are not passed to the cube in this stub, while
        // Minecraft keeps both on each cube for its texture mapping.
        this.cubes.add(new ModelPart.Cube(xIn - deformationIn.growX, yIn - deformationIn.growY, zIn - deformationIn.growZ, xIn + widthIn + deformationIn.growX, yIn + heightIn + deformationIn.growY, zIn + depthIn + deformationIn.growZ));
        return this;
    }

    List<ModelPart.Cube> getCubes()
    {
        return new ArrayList<>(this.cubes);
    }
}
