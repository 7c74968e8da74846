// Stand-in for Forge's EntityRenderersEvent: renderer, layer definition and layer registration events, recorded so a host can read them back.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.eventbus.api.Event;

/**
 * Entity renderer events (mod bus).
 */
public abstract class EntityRenderersEvent extends Event
{
    /**
     * Forge's EntityRenderersEvent also implements IModBusEvent to mark it as a mod-bus event;
     * this stub only extends Event.
     */
    protected EntityRenderersEvent()
    {
    }

    /** Registers layer definitions into {@link ForgeHooksClient}'s registry. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent
    {
        public RegisterLayerDefinitions()
        {
        }

        public void registerLayerDefinition(ModelLayerLocation layerLocationIn, Supplier<LayerDefinition> supplierIn)
        {
            ForgeHooksClient.registerLayerDefinition(layerLocationIn, supplierIn);
        }
    }

    /** Registers renderer providers into {@link EntityRenderers} and {@link BlockEntityRenderers}. */
    public static class RegisterRenderers extends EntityRenderersEvent
    {
        public RegisterRenderers()
        {
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityTypeIn, EntityRendererProvider<T> providerIn)
        {
            EntityRenderers.m_174036_(entityTypeIn, providerIn);
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> blockEntityTypeIn, BlockEntityRendererProvider<T> providerIn)
        {
            BlockEntityRenderers.m_173590_(blockEntityTypeIn, providerIn);
        }
    }

    /** Lets mods add layers to the built renderers. */
    public static class AddLayers extends EntityRenderersEvent
    {
        private final Map<EntityType<?>, EntityRenderer<?>> renderers;
        private final Map<String, EntityRenderer<? extends Player>> skinMap;
        private final EntityRendererProvider.Context context;

        public AddLayers(Map<EntityType<?>, EntityRenderer<?>> renderersIn, Map<String, EntityRenderer<? extends Player>> playerRenderersIn, EntityRendererProvider.Context contextIn)
        {
            this.renderers = renderersIn;
            this.skinMap = playerRenderersIn;
            this.context = contextIn;
        }

        public Set<String> getSkins()
        {
            return this.skinMap.keySet();
        }

        @SuppressWarnings("unchecked")
        public <R extends LivingEntityRenderer<? extends Player, ? extends EntityModel<? extends Player>>> R getSkin(String skinNameIn)
        {
            return (R) this.skinMap.get(skinNameIn);
        }

        @SuppressWarnings("unchecked")
        public <T extends LivingEntity, R extends LivingEntityRenderer<T, ? extends EntityModel<T>>> R getRenderer(EntityType<? extends T> entityTypeIn)
        {
            return (R) this.renderers.get(entityTypeIn);
        }

        public EntityModelSet getEntityModels()
        {
            return this.context.m_174027_();
        }

        public EntityRendererProvider.Context getContext()
        {
            return this.context;
        }
    }
}
