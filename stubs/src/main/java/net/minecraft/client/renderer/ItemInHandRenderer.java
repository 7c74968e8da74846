// Stand-in for Minecraft's ItemInHandRenderer: in-hand item drawing, a no-op.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws held items (no-op).
 */
public class ItemInHandRenderer
{
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(Minecraft minecraftIn, EntityRenderDispatcher entityRenderDispatcherIn, ItemRenderer itemRendererIn)
    {
        this.itemRenderer = itemRendererIn;
    }

    /** renderItem */
    public void m_269530_(LivingEntity entityIn, ItemStack stackIn, ItemDisplayContext displayContextIn, boolean leftHandIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        if (!stackIn.m_41619_())
        {
            // Passes overlay 0 here, unlike Minecraft, which passes its no-overlay value.
            this.itemRenderer.m_115143_(stackIn, displayContextIn, leftHandIn, poseStackIn, bufferIn, packedLightIn, 0, this.itemRenderer.m_174264_(stackIn, entityIn.m_9236_(), entityIn, entityIn.m_19879_()));
        }
    }
}
