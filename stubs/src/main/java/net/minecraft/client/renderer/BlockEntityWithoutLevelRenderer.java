// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: the custom item renderer base; its own drawing is a no-op.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Item renderer for special items.
 */
public class BlockEntityWithoutLevelRenderer
{
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final EntityModelSet entityModelSet;

    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher blockEntityRenderDispatcherIn, EntityModelSet entityModelSetIn)
    {
        this.blockEntityRenderDispatcher = blockEntityRenderDispatcherIn;
        this.entityModelSet = entityModelSetIn;
    }

    /** renderByItem (no-op) */
    public void m_108829_(ItemStack stackIn, ItemDisplayContext displayContextIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, int packedOverlayIn)
    {
    }
}
