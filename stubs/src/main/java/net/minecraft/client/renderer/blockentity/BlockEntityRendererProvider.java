// Stand-in for Minecraft's BlockEntityRendererProvider: makes a block entity renderer from a context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Block entity renderer factory.
 */
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity>
{
    /** create */
    BlockEntityRenderer<T> m_173570_(Context contextIn);

    /** What a block entity renderer is built from. */
    class Context
    {
        private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;

        public Context(BlockEntityRenderDispatcher blockEntityRenderDispatcherIn)
        {
            this.blockEntityRenderDispatcher = blockEntityRenderDispatcherIn;
        }

    }
}
