/*
 * Draws the bluebird fireball projectile with BluebirdFireBallModel and the bluebird.png texture.
 * The constructor builds the model once from the layer at BluebirdFireBallModel.LAYER_LOCATION.
 * Each m_7392_ call picks an offset and a scale factor from the entity's getSize(), passes the
 * entity and entityYawIn to m_6973_, then draws the model through the cached RENDER_TYPE buffer
 * with the light value it was given.
 */
package fr.telberio.devilfruits.client.renderers.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.client.models.projectiles.BluebirdFireBallModel;
import fr.telberio.devilfruits.common.entities.projectiles.BluebirdFireBall;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class BluebirdFireBallRenderer extends EntityRenderer<BluebirdFireBall>
{
    public static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("devilfruits", "textures/entity/projectiles/bluebird.png");
    /**
     * Built once from TEXTURE_LOCATION and shared by every instance, so the draw and m_5478_ refer
     * to the same texture.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE_LOCATION);

    protected final BluebirdFireBallModel model_;

    public BluebirdFireBallRenderer(EntityRendererProvider.Context contextIn)
    {
        super(contextIn);
        model_ = new BluebirdFireBallModel(contextIn.m_174023_(BluebirdFireBallModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(BluebirdFireBall entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);

        poseStackIn.m_85836_();
        // In each case the m_85837_ offset is -1.15 times the m_85841_ factor: MEDIUM uses 1.5 ×
        // -1.15 = -1.725, HUGE uses 2 × -1.15 = -2.3, and any other size keeps a factor of 1 by
        // skipping m_85841_.
        switch (entityIn.getSize())
        {
            case MEDIUM:
                poseStackIn.m_85837_(0.0D, -1.7249999999999999D, 0.0D);
                poseStackIn.m_85841_(1.5f, 1.5f, 1.5f);
                break;
            case HUGE:
                poseStackIn.m_85837_(0.0D, -2.3D, 0.0D);
                poseStackIn.m_85841_(2.0f, 2.0f, 2.0f);
                break;
            default:
                poseStackIn.m_85837_(0.0D, -1.15D, 0.0D);
                break;
        }
        model_.m_6973_(entityIn, 0.0F, 0.0F, 0.0F, entityYawIn, 0.0F);
        // Unlike the other fire renderers here, this passes on packedLightIn, so the model follows
        // the light level at the entity.
        model_.m_7695_(poseStackIn, bufferIn.m_6299_(RENDER_TYPE), packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStackIn.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(BluebirdFireBall pEntity)
    {
        return TEXTURE_LOCATION;
    }
}
