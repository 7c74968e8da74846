/*
 * Copycat renderer that draws only when the entity's own block state is TRANSLUCENT_FROZEN_BLOCK.
 * It renders the stored state through renderSingleBlock with RenderType.m_110466_. When that
 * state's block is an EntityBlock and saved data exists, it also builds a block entity from the
 * data and renders it. Any other state draws nothing, because the parent's rendering is never
 * called.
 */
package fr.telberio.devilfruits.client.renderers.block_entities;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.block_entities.AbstractCopycatBlockEntity;
import fr.telberio.devilfruits.common.registries.BlocksRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class FrozenBlockEntityRenderer<T extends AbstractCopycatBlockEntity> extends CopycatBlockEntityRenderer<T> {
	@Override
	public void m_6922_(T blockEntityIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn,	int packedLightIn, int packedOverlayIn) {

		if (blockEntityIn.m_58900_().m_60713_(BlocksRegistry.TRANSLUCENT_FROZEN_BLOCK.get())) {
			BlockState copycatState = blockEntityIn.getCopycatState();
			RenderType renderType = RenderType.m_110466_();

			poseStackIn.m_85836_();
			// The 0.99 and 0.01 calls both sit inside the bracket. They apply to the copied block
			// and to its block entity, and are dropped at m_85849_.
			poseStackIn.m_85841_(0.99F, 0.99F, 0.99F);
			poseStackIn.m_85837_(0.01, 0.01, 0.01);
			// Unlike the parent, this draw uses the caller's light and overlay values and
			// ModelData.EMPTY instead of the entity's own model data.
			blockRenderDispatcher.renderSingleBlock(copycatState, poseStackIn, bufferIn, packedLightIn, packedOverlayIn, ModelData.EMPTY, renderType);
			
			// Blocks with their own block entity also get it rendered from the stored data
			if(copycatState.m_60734_() instanceof EntityBlock && blockEntityIn.getCopycatBlockEntityData() != null) {
				// A fresh block entity is built on every render call, at this entity's position
				// with the copied state. It is then filled from the stored data and given the
				// level before it is drawn.
				BlockEntity be = ((EntityBlock) copycatState.m_60734_()).m_142194_(blockEntityIn.m_58899_(), copycatState);
				be.deserializeNBT(blockEntityIn.getCopycatBlockEntityData());
				be.m_142339_(blockEntityIn.m_58904_());
				Minecraft.m_91087_().m_167982_().m_112267_(be, partialTickIn, poseStackIn, bufferIn);
			}
			poseStackIn.m_85849_();
		}
	}
}
