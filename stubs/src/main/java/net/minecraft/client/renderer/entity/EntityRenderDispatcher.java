// Stand-in for Minecraft's EntityRenderDispatcher: builds and keeps the renderers per entity type (and the two player skins); render calls only dispatch.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Renderer lookup. {@link #m_6213_} builds the renderers from {@link EntityRenderers}.
 */
public class EntityRenderDispatcher
{
    /** renderers */
    public Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> f_114362_ = new HashMap<>();
    private Map<String, EntityRenderer<? extends Player>> playerRenderers = new HashMap<>();
    private final Minecraft minecraft;
    private final ItemRenderer itemRenderer;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final ItemInHandRenderer itemInHandRenderer;
    private final EntityModelSet entityModels;
    private final Font font;
    private Quaternionf cameraOrientation = new Quaternionf();
    private boolean shouldRenderShadow = true;

    public EntityRenderDispatcher(Minecraft minecraftIn, ItemRenderer itemRendererIn, BlockRenderDispatcher blockRenderDispatcherIn, EntityModelSet entityModelsIn)
    {
        this.minecraft = minecraftIn;
        this.itemRenderer = itemRendererIn;
        this.blockRenderDispatcher = blockRenderDispatcherIn;
        this.entityModels = entityModelsIn;
        this.font = minecraftIn.f_91062_;
        this.itemInHandRenderer = new ItemInHandRenderer(minecraftIn, this, itemRendererIn);
    }

    /** The context renderers are built with. */
    public EntityRendererProvider.Context createContext()
    {
        return new EntityRendererProvider.Context(this, this.itemRenderer, this.blockRenderDispatcher, this.itemInHandRenderer, this.minecraft.m_91098_(), this.entityModels, this.font);
    }

    /** onResourceManagerReload: (re)builds every registered renderer and the "default"/"slim" player renderers. */
    public void m_6213_(ResourceManager resourceManagerIn)
    {
        EntityRendererProvider.Context context = this.createContext();
        this.f_114362_ = EntityRenderers.m_174049_(context);
        Map<String, EntityRenderer<? extends Player>> skins = new HashMap<>();
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        this.playerRenderers = skins;
    }

    /** The player renderers by skin model name. */
    public Map<String, EntityRenderer<? extends Player>> getSkinMap()
    {
        return this.playerRenderers;
    }

    /** getRenderer: players by skin model, other entities by type (null if none); typed by the caller. */
    @SuppressWarnings("unchecked")
    public <T extends Entity, R extends EntityRenderer<? super T>> R m_114382_(T entityIn)
    {
        if (entityIn instanceof AbstractClientPlayer player)
        {
            String model = this.minecraft.m_91403_().m_104949_(player.m_20148_()).m_105336_();
            EntityRenderer<? extends Player> renderer = this.playerRenderers.get(model);
            if (renderer == null)
            {
                renderer = this.playerRenderers.get("default");
            }
            return (R) renderer;
        }
        return (R) this.f_114362_.get(entityIn.m_6095_());
    }

    /** render: hands the entity to its renderer. */
    public <E extends Entity> void m_114384_(E entityIn, double xIn, double yIn, double zIn, float rotationYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        EntityRenderer<? super E> renderer = this.m_114382_(entityIn);
        if (renderer == null)
        {
            return;
        }
        // This stub only translates and calls the renderer, unlike Minecraft, which also applies
        // the renderer's offset and draws shadow, fire and hitboxes.
        poseStackIn.m_85836_();
        poseStackIn.m_85837_(xIn, yIn, zIn);
        renderer.m_7392_(entityIn, rotationYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);
        poseStackIn.m_85849_();
    }

    /** cameraOrientation */
    public Quaternionf m_253208_()
    {
        return this.cameraOrientation;
    }

    /** overrideCameraOrientation */
    public void m_252923_(Quaternionf orientationIn)
    {
        this.cameraOrientation = orientationIn;
    }

    /** setRenderShadow */
    public void m_114468_(boolean renderShadowIn)
    {
        // The flag is stored but never read in this stub, unlike Minecraft, where it decides
        // whether entity shadows are drawn.
        this.shouldRenderShadow = renderShadowIn;
    }

    /** distanceToSqr: from the main camera. */
    public double m_114471_(Entity entityIn)
    {
        Vec3 camera = this.minecraft.f_91063_.m_109153_().m_90583_();
        return entityIn.m_20275_(camera.f_82479_, camera.f_82480_, camera.f_82481_);
    }

    /** getItemInHandRenderer */
    public ItemInHandRenderer m_234586_()
    {
        return this.itemInHandRenderer;
    }
}
