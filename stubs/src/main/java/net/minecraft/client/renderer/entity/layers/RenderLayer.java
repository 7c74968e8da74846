// Stand-in for Minecraft's RenderLayer: a layer drawn over a living entity renderer (drawing is the subclass's no-op calls).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * A render layer.
 */
public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>>
{
    private final RenderLayerParent<T, M> renderer;

    public RenderLayer(RenderLayerParent<T, M> rendererIn)
    {
        this.renderer = rendererIn;
    }

    /** getTextureLocation: the parent renderer's texture for the entity. */
    @SuppressWarnings("unchecked")
    protected ResourceLocation m_117347_(T entityIn)
    {
        return ((net.minecraft.client.renderer.entity.EntityRenderer<T>) this.renderer).m_5478_(entityIn);
    }

    /** render */
    public abstract void m_6494_(PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, T entityIn, float limbSwingIn, float limbSwingAmountIn, float partialTickIn, float ageInTicksIn, float netHeadYawIn, float headPitchIn);
}
