// Stand-in for Minecraft's ModelPart: a real tree of named parts with pose fields and cubes; rendering walks it without drawing.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

/**
 * A model part: position, rotation, visibility, its cubes and named children.
 */
public final class ModelPart
{
    /** x */
    public float f_104200_;
    /** y */
    public float f_104201_;
    /** z */
    public float f_104202_;
    /** xRot */
    public float f_104203_;
    /** yRot */
    public float f_104204_;
    /** zRot */
    public float f_104205_;
    /** visible */
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubesIn, Map<String, ModelPart> childrenIn)
    {
        this.cubes = cubesIn;
        this.children = childrenIn;
    }

    /** loadPose */
    public void m_171322_(PartPose poseIn)
    {
        this.f_104200_ = poseIn.f_171405_;
        this.f_104201_ = poseIn.f_171406_;
        this.f_104202_ = poseIn.f_171407_;
        this.f_104203_ = poseIn.f_171408_;
        this.f_104204_ = poseIn.f_171409_;
        this.f_104205_ = poseIn.f_171410_;
    }

    /** copyFrom */
    public void m_104315_(ModelPart partIn)
    {
        this.f_104203_ = partIn.f_104203_;
        this.f_104204_ = partIn.f_104204_;
        this.f_104205_ = partIn.f_104205_;
        this.f_104200_ = partIn.f_104200_;
        this.f_104201_ = partIn.f_104201_;
        this.f_104202_ = partIn.f_104202_;
    }

    /** getChild */
    public ModelPart m_171324_(String nameIn)
    {
        ModelPart part = this.children.get(nameIn);
        if (part == null)
        {
            throw new NoSuchElementException("Can't find part " + nameIn);
        }
        return part;
    }

    /** render */
    public void m_104301_(PoseStack poseStackIn, VertexConsumer consumerIn, int packedLightIn, int packedOverlayIn)
    {
        this.m_104306_(poseStackIn, consumerIn, packedLightIn, packedOverlayIn, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** render: walks the visible tree applying each pose (no vertices are emitted). */
    public void m_104306_(PoseStack poseStackIn, VertexConsumer consumerIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        if (!this.f_104207_ || (this.cubes.isEmpty() && this.children.isEmpty()))
        {
            return;
        }
        poseStackIn.m_85836_();
        this.m_104299_(poseStackIn);
        for (ModelPart child : this.children.values())
        {
            child.m_104306_(poseStackIn, consumerIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
        }
        poseStackIn.m_85849_();
    }

    /** translateAndRotate */
    public void m_104299_(PoseStack poseStackIn)
    {
        poseStackIn.m_252880_(this.f_104200_ / 16.0F, this.f_104201_ / 16.0F, this.f_104202_ / 16.0F);
        if (this.f_104203_ != 0.0F || this.f_104204_ != 0.0F || this.f_104205_ != 0.0F)
        {
            poseStackIn.m_252781_(Axis.f_252403_.m_252961_(this.f_104205_));
            poseStackIn.m_252781_(Axis.f_252436_.m_252961_(this.f_104204_));
            poseStackIn.m_252781_(Axis.f_252529_.m_252961_(this.f_104203_));
        }
    }

    /** A box of a part, in model units. */
    public static class Cube
    {
        public final float f_104335_;
        public final float f_104336_;
        public final float f_104337_;
        public final float f_104338_;
        public final float f_104339_;
        public final float f_104340_;

        /**
         * A cube keeps only its grown bounds, with no faces or texture coordinates, while
         * Minecraft's cubes build textured polygons that rendering writes to the vertex consumer.
         */
        public Cube(float minXIn, float minYIn, float minZIn, float maxXIn, float maxYIn, float maxZIn)
        {
            this.f_104335_ = minXIn;
            this.f_104336_ = minYIn;
            this.f_104337_ = minZIn;
            this.f_104338_ = maxXIn;
            this.f_104339_ = maxYIn;
            this.f_104340_ = maxZIn;
        }
    }
}
