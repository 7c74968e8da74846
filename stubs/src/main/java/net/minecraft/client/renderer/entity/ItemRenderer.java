// Stand-in for Minecraft's ItemRenderer: model lookup through the model manager; drawing is a no-op.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Item renderer (no drawing).
 */
public class ItemRenderer
{
    private final ItemModelShaper itemModelShaper;

    public ItemRenderer(ModelManager modelManagerIn)
    {
        this.itemModelShaper = new ItemModelShaper(modelManagerIn);
    }

    /** getItemModelShaper */
    public ItemModelShaper m_115103_()
    {
        return this.itemModelShaper;
    }

    /** getFoilBufferDirect: the buffer of the render type. */
    public static VertexConsumer m_115211_(MultiBufferSource bufferIn, RenderType renderTypeIn, boolean noEntityIn, boolean withGlintIn)
    {
        // Both flags are ignored here; Minecraft's version also adds a glint buffer when withGlint
        // is true.
        return bufferIn.m_6299_(renderTypeIn);
    }

    /** getModel: the missing model (item models are not loaded). */
    public BakedModel m_174264_(ItemStack stackIn, Level levelIn, LivingEntity entityIn, int seedIn)
    {
        // Always the missing model here, unlike Minecraft, which looks up the stack's model and
        // applies its overrides.
        return this.itemModelShaper.m_109393_().m_119409_();
    }

    /** render (no-op) */
    public void m_115143_(ItemStack stackIn, ItemDisplayContext displayContextIn, boolean leftHandIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, int packedOverlayIn, BakedModel modelIn)
    {
    }

    /** renderStatic (no-op) */
    public void m_269128_(ItemStack stackIn, ItemDisplayContext displayContextIn, int packedLightIn, int packedOverlayIn, PoseStack poseStackIn, MultiBufferSource bufferIn, Level levelIn, int seedIn)
    {
    }

    /** renderModelLists (no-op) */
    public void m_115189_(BakedModel modelIn, ItemStack stackIn, int packedLightIn, int packedOverlayIn, PoseStack poseStackIn, VertexConsumer consumerIn)
    {
    }
}
