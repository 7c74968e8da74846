// Stand-in for Minecraft's LivingEntityRenderer: a model plus a real list of render layers; render() posts Forge's RenderLivingEvent and runs setupAnim and the layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Renderer of living entities with layers.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M>
{
    /** model */
    protected M f_115290_;
    /** layers */
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context contextIn, M modelIn, float shadowRadiusIn)
    {
        super(contextIn);
        this.f_115290_ = modelIn;
        this.f_114477_ = shadowRadiusIn;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layerIn)
    {
        return this.f_115291_.add(layerIn);
    }

    /** The layers added so far. */
    public List<RenderLayer<T, M>> getLayers()
    {
        return this.f_115291_;
    }

    @Override
    public M m_7200_()
    {
        return this.f_115290_;
    }

    /**
     * render: posts Forge's RenderLivingEvent.Pre (cancelling it skips the entity), poses the model,
     * runs every layer (no drawing), then posts RenderLivingEvent.Post.
     */
    @Override
    public void m_7392_(T entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T, M>(entityIn, this, partialTickIn, poseStackIn, bufferIn, packedLightIn)))
        {
            return;
        }
        poseStackIn.m_85836_();
        float ageInTicks = entityIn.f_19797_ + partialTickIn;
        // Limb swing, its amount and head yaw are fixed at zero here, unlike Minecraft, which
        // derives them from the entity's movement and head turn.
        this.f_115290_.m_6973_(entityIn, 0.0F, 0.0F, ageInTicks, 0.0F, entityIn.m_146909_());
        for (RenderLayer<T, M> layer : this.f_115291_)
        {
            layer.m_6494_(poseStackIn, bufferIn, packedLightIn, entityIn, 0.0F, 0.0F, partialTickIn, ageInTicks, 0.0F, entityIn.m_146909_());
        }
        poseStackIn.m_85849_();
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<T, M>(entityIn, this, partialTickIn, poseStackIn, bufferIn, packedLightIn));
    }

    /** sleepDirectionToRotation */
    public static float m_115328_(Direction directionIn)
    {
        switch (directionIn)
        {
            case SOUTH:
                return 90.0F;
            case WEST:
                return 0.0F;
            case NORTH:
                return 270.0F;
            case EAST:
                return 180.0F;
            default:
                return 0.0F;
        }
    }

    /** isEntityUpsideDown: named "Dinnerbone" or "Grumm". */
    public static boolean m_194453_(LivingEntity entityIn)
    {
        if (entityIn instanceof Player || entityIn.m_8077_())
        {
            String name = entityIn.m_7755_().getString();
            // Unlike Minecraft, this stub neither strips formatting codes from the name nor
            // requires a player to have the cape part shown.
            return "Dinnerbone".equals(name) || "Grumm".equals(name);
        }
        return false;
    }
}
