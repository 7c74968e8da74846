/*
 * Draws the block state stored in a copycat block entity at that entity's place, skipping air. The
 * dispatcher and random source are static, so every renderer instance shares them. renderBatched
 * receives the stored state, the entity's position, level and model data, and a vertex consumer
 * taken for RenderType.m_110466_.
 */
package fr.telberio.devilfruits.client.renderers.block_entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.block_entities.AbstractCopycatBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.state.BlockState;

public class CopycatBlockEntityRenderer<T extends AbstractCopycatBlockEntity> implements BlockEntityRenderer<T> {
	/**
	 * Created once when the class is initialised and reused by every draw call of every instance.
	 */
	protected static final RandomSource RANDOM_SOURCE = RandomSource.m_216327_();
	
	protected static final BlockRenderDispatcher blockRenderDispatcher = Minecraft.m_91087_().m_91289_();

	@Override
	public void m_6922_(T blockEntityIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn,	int packedLightIn, int packedOverlayIn) {
		BlockState copycatState = blockEntityIn.getCopycatState();
		
		// For an air state the method returns before a buffer is requested or the pose stack is
		// touched.
		if(copycatState.m_60734_() instanceof AirBlock) return;

		RenderType renderType = RenderType.m_110466_();

		VertexConsumer vertexConsumer;
		
		vertexConsumer = bufferIn.m_6299_(renderType);

		// m_85836_ and m_85849_ bracket the draw and must stay paired; an early return between
		// them would leave the pair unbalanced.
		poseStackIn.m_85836_();
		// The true flag and the final null are passed as they are, and the shared RANDOM_SOURCE is
		// handed to every call.
		blockRenderDispatcher.renderBatched(copycatState, blockEntityIn.m_58899_(), blockEntityIn.m_58904_(), poseStackIn, vertexConsumer, true, RANDOM_SOURCE, blockEntityIn.getModelData(), null);
		poseStackIn.m_85849_();
	}

}
