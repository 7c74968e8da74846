// Stand-in for Minecraft's CubeDeformation: how much a cube grows on each axis.
package net.minecraft.client.model.geom.builders;

/**
 * Cube growth.
 */
public class CubeDeformation
{
    final float growX;
    final float growY;
    final float growZ;

    public CubeDeformation(float growXIn, float growYIn, float growZIn)
    {
        this.growX = growXIn;
        this.growY = growYIn;
        this.growZ = growZIn;
    }

    public CubeDeformation(float growIn)
    {
        this(growIn, growIn, growIn);
    }

    /** extend */
    public CubeDeformation m_171469_(float growIn)
    {
        return new CubeDeformation(this.growX + growIn, this.growY + growIn, this.growZ + growIn);
    }
}
