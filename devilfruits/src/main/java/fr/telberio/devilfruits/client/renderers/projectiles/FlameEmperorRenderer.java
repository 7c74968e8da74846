/*
 * Draws the flame emperor projectile by reusing BallModel with the same fire_ball.png texture as
 * FireBallRenderer, scaled by the float returned from getSize(). Each m_7392_ call applies a fixed
 * 0.5 factor, then an offset and a second factor both derived from the size. It draws the model
 * through RENDER_TYPE with the fixed light value 15728880.
 */
package fr.telberio.devilfruits.client.renderers.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.client.models.projectiles.BallModel;
import fr.telberio.devilfruits.common.entities.projectiles.FlameEmperorEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class FlameEmperorRenderer extends EntityRenderer<FlameEmperorEntity>
{
    public static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("devilfruits", "textures/entity/projectiles/fire_ball.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE_LOCATION);

    protected final BallModel<FlameEmperorEntity> model_;

    public FlameEmperorRenderer(EntityRendererProvider.Context contextIn)
    {
        super(contextIn);
        model_ = new BallModel<>(contextIn.m_174023_(BallModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(FlameEmperorEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);
        poseStackIn.m_85836_();
        poseStackIn.m_85841_(0.5f, 0.5f, 0.5f);
        // Here getSize() is a float rather than an enum, so the scaling is continuous. For size 2
        // the calls are m_85841_ with 0.5, m_252880_ with -0.5 × 2 = -1.0, then m_85841_ with 2.
        float size = entityIn.getSize();
        poseStackIn.m_252880_(0.0F, -0.5F * size, 0.0F);
        poseStackIn.m_85841_(size, size, size);
        model_.m_7695_(poseStackIn, bufferIn.m_6299_(RENDER_TYPE), 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStackIn.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FlameEmperorEntity entityIn)
    {
        return TEXTURE_LOCATION;
    }
}
