// Stand-in for Minecraft's BlockEntityRenderDispatcher: builds renderers from the registered providers on demand and hands block entities to them.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Block entity renderer lookup.
 */
public class BlockEntityRenderDispatcher
{
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    /** getRenderer: built from the registered provider the first time. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntityIn)
    {
        BlockEntityType<?> type = blockEntityIn.m_58903_();
        return (BlockEntityRenderer<E>) this.renderers.computeIfAbsent(type, typeIn ->
        {
            BlockEntityRendererProvider<?> provider = BlockEntityRenderers.getProviders().get(typeIn);
            return provider == null ? null : provider.m_173570_(new BlockEntityRendererProvider.Context(this));
        });
    }

    /** render: hands the block entity to its renderer, if any. */
    public <E extends BlockEntity> void m_112267_(E blockEntityIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn)
    {
        BlockEntityRenderer<E> renderer = this.m_112265_(blockEntityIn);
        if (renderer != null)
        {
            renderer.m_6922_(blockEntityIn, partialTickIn, poseStackIn, bufferIn, 15728880, OverlayTexture.f_118083_);
        }
    }
}
