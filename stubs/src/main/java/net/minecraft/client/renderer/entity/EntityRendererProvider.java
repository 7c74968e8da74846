// Stand-in for Minecraft's EntityRendererProvider: makes a renderer from the shared context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

/**
 * Renderer factory.
 */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity>
{
    /** create */
    EntityRenderer<T> m_174009_(Context contextIn);

    /**
     * What a renderer is built from.
     */
    class Context
    {
        private final EntityRenderDispatcher entityRenderDispatcher;
        /**
         * Stored but never readable in this stub, unlike Minecraft's Context, which hands the item
         * renderer out through getItemRenderer.
         */
        private final ItemRenderer itemRenderer;
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final ItemInHandRenderer itemInHandRenderer;
        private final ResourceManager resourceManager;
        private final EntityModelSet modelSet;
        private final Font font;

        public Context(EntityRenderDispatcher entityRenderDispatcherIn, ItemRenderer itemRendererIn, BlockRenderDispatcher blockRenderDispatcherIn, ItemInHandRenderer itemInHandRendererIn, ResourceManager resourceManagerIn, EntityModelSet modelSetIn, Font fontIn)
        {
            this.entityRenderDispatcher = entityRenderDispatcherIn;
            this.itemRenderer = itemRendererIn;
            this.blockRenderDispatcher = blockRenderDispatcherIn;
            this.itemInHandRenderer = itemInHandRendererIn;
            this.resourceManager = resourceManagerIn;
            this.modelSet = modelSetIn;
            this.font = fontIn;
        }

        /** getEntityRenderDispatcher */
        public EntityRenderDispatcher m_174022_()
        {
            return this.entityRenderDispatcher;
        }

        /** getModelSet */
        public EntityModelSet m_174027_()
        {
            return this.modelSet;
        }

        /** bakeLayer: a part tree from the registered layer definition. */
        public ModelPart m_174023_(ModelLayerLocation locationIn)
        {
            return this.modelSet.m_171103_(locationIn);
        }

        /** getFont */
        public Font m_174028_()
        {
            return this.font;
        }
    }
}
