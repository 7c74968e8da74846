// Stand-in for Minecraft's BlockRenderDispatcher: block drawing calls, no-ops.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Draws blocks (no-op).
 */
public class BlockRenderDispatcher
{
    /** Forge renderSingleBlock (no-op) */
    public void renderSingleBlock(BlockState stateIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, int packedOverlayIn, ModelData modelDataIn, RenderType renderTypeIn)
    {
    }

    /** Forge renderBatched (no-op) */
    public void renderBatched(BlockState stateIn, BlockPos posIn, Level levelIn, PoseStack poseStackIn, VertexConsumer consumerIn, boolean checkSidesIn, RandomSource randomIn, ModelData modelDataIn, RenderType renderTypeIn)
    {
    }
}
