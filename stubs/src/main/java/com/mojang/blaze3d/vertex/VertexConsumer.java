// Stand-in for Blaze3D's VertexConsumer: the vertex builder interface the mod implements and calls; drawing itself is a no-op.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Receives vertices element by element. Implementations decide what to keep; the defaults forward to
 * the abstract element methods.
 */
public interface VertexConsumer
{
    /** vertex */
    VertexConsumer m_5483_(double xIn, double yIn, double zIn);

    /** color */
    VertexConsumer m_6122_(int redIn, int greenIn, int blueIn, int alphaIn);

    /** uv */
    VertexConsumer m_7421_(float uIn, float vIn);

    /** overlayCoords */
    VertexConsumer m_7122_(int uIn, int vIn);

    /** uv2 */
    VertexConsumer m_7120_(int uIn, int vIn);

    /** normal */
    VertexConsumer m_5601_(float xIn, float yIn, float zIn);

    /** endVertex */
    void m_5752_();

    /** defaultColor */
    void m_7404_(int redIn, int greenIn, int blueIn, int alphaIn);

    /** unsetDefaultColor */
    void m_141991_();

    /** color from floats */
    default VertexConsumer m_85950_(float redIn, float greenIn, float blueIn, float alphaIn)
    {
        return this.m_6122_((int) (redIn * 255.0F), (int) (greenIn * 255.0F), (int) (blueIn * 255.0F), (int) (alphaIn * 255.0F));
    }

    /** packed overlay */
    default VertexConsumer m_86008_(int packedOverlayIn)
    {
        return this.m_7122_(packedOverlayIn & 0xFFFF, packedOverlayIn >> 16 & 0xFFFF);
    }

    /** packed light */
    default VertexConsumer m_85969_(int packedLightIn)
    {
        return this.m_7120_(packedLightIn & 0xFFFF, packedLightIn >> 16 & 0xFFFF);
    }

    /** vertex transformed by a pose matrix */
    default VertexConsumer m_252986_(Matrix4f matrixIn, float xIn, float yIn, float zIn)
    {
        Vector4f vector = matrixIn.transform(new Vector4f(xIn, yIn, zIn, 1.0F));
        return this.m_5483_(vector.x(), vector.y(), vector.z());
    }

    /** normal transformed by a normal matrix */
    default VertexConsumer m_252939_(Matrix3f matrixIn, float xIn, float yIn, float zIn)
    {
        Vector3f vector = matrixIn.transform(new Vector3f(xIn, yIn, zIn));
        return this.m_5601_(vector.x(), vector.y(), vector.z());
    }

    /** whole vertex at once */
    default void m_5954_(float xIn, float yIn, float zIn, float redIn, float greenIn, float blueIn, float alphaIn, float uIn, float vIn, int overlayIn, int lightIn, float normalXIn, float normalYIn, float normalZIn)
    {
        this.m_5483_(xIn, yIn, zIn);
        this.m_85950_(redIn, greenIn, blueIn, alphaIn);
        this.m_7421_(uIn, vIn);
        this.m_86008_(overlayIn);
        this.m_85969_(lightIn);
        this.m_5601_(normalXIn, normalYIn, normalZIn);
        this.m_5752_();
    }
}
