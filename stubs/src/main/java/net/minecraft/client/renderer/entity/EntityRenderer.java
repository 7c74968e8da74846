// Stand-in for Minecraft's EntityRenderer: base of the mod's entity renderers; render() only walks the name-tag decision.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Renders one kind of entity (no drawing).
 */
public abstract class EntityRenderer<T extends Entity>
{
    /** entityRenderDispatcher */
    protected final EntityRenderDispatcher f_114476_;
    /** shadowRadius (public: the mod reads it from outside) */
    public float f_114477_;
    /** shadowStrength */
    protected float f_114478_ = 1.0F;
    private final Font font;

    protected EntityRenderer(EntityRendererProvider.Context contextIn)
    {
        this.f_114476_ = contextIn.m_174022_();
        this.font = contextIn.m_174028_();
    }

    /** shouldRender: always inside the view here. */
    public boolean m_5523_(T entityIn, Frustum frustumIn, double camXIn, double camYIn, double camZIn)
    {
        return true;
    }

    /** render: asks for the name tag like vanilla. */
    public void m_7392_(T entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        if (this.m_6512_(entityIn))
        {
            this.m_7649_(entityIn, entityIn.m_5446_(), poseStackIn, bufferIn, packedLightIn);
        }
    }

    /** shouldShowName: entities with a custom name. */
    protected boolean m_6512_(T entityIn)
    {
        return entityIn.m_8077_();
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entityIn);

    /** getFont */
    public Font m_114481_()
    {
        return this.font;
    }

    /** renderNameTag (no drawing) */
    protected void m_7649_(T entityIn, Component displayNameIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
    }
}
