// Stand-in for Minecraft's BlockEntityRenderer: renders one kind of block entity.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Block entity renderer.
 */
public interface BlockEntityRenderer<T extends BlockEntity>
{
    /** render */
    void m_6922_(T blockEntityIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, int packedOverlayIn);
}
