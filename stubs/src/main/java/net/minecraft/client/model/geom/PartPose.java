// Stand-in for Minecraft's PartPose: an offset and rotation of a model part.
package net.minecraft.client.model.geom;

/**
 * Position and rotation of a part.
 */
public class PartPose
{
    /** ZERO */
    public static final PartPose f_171404_ = m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    /** x */
    public final float f_171405_;
    /** y */
    public final float f_171406_;
    /** z */
    public final float f_171407_;
    /** xRot */
    public final float f_171408_;
    /** yRot */
    public final float f_171409_;
    /** zRot */
    public final float f_171410_;

    private PartPose(float xIn, float yIn, float zIn, float xRotIn, float yRotIn, float zRotIn)
    {
        this.f_171405_ = xIn;
        this.f_171406_ = yIn;
        this.f_171407_ = zIn;
        this.f_171408_ = xRotIn;
        this.f_171409_ = yRotIn;
        this.f_171410_ = zRotIn;
    }

    /** offset */
    public static PartPose m_171419_(float xIn, float yIn, float zIn)
    {
        return m_171423_(xIn, yIn, zIn, 0.0F, 0.0F, 0.0F);
    }

    /** offsetAndRotation */
    public static PartPose m_171423_(float xIn, float yIn, float zIn, float xRotIn, float yRotIn, float zRotIn)
    {
        return new PartPose(xIn, yIn, zIn, xRotIn, yRotIn, zRotIn);
    }
}
