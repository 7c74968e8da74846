/*
 * Draws the fire ball projectile as a BallModel with the fire_ball.png texture, sized by the
 * entity's getSize(). m_7392_ chooses an offset and a scale factor from the size, passes the
 * entity and entityYawIn to m_6973_, then draws the model through the RENDER_TYPE buffer with a
 * fixed light value in place of packedLightIn. m_5478_ reports the same texture that the draw
 * uses.
 */
package fr.telberio.devilfruits.client.renderers.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.client.models.projectiles.BallModel;
import fr.telberio.devilfruits.common.entities.projectiles.FireBallEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class FireBallRenderer extends EntityRenderer<FireBallEntity>
{
    public static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("devilfruits", "textures/entity/projectiles/fire_ball.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE_LOCATION);

    protected final BallModel<FireBallEntity> model_;

    public FireBallRenderer(EntityRendererProvider.Context contextIn)
    {
        super(contextIn);
        model_ = new BallModel<>(contextIn.m_174023_(BallModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(FireBallEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);

        poseStackIn.m_85836_();
        // Each offset is 0.3 times its factor: the default gives 0.4 and 0.12, MEDIUM 0.6 and
        // 0.18, HUGE 0.8 and 0.24, so MEDIUM is 1.5 times and HUGE twice the default. Each long
        // decimal is the float nearest to 0.12, 0.18 or 0.24 held as a double.
        switch (entityIn.getSize())
        {
            case MEDIUM:
                poseStackIn.m_85837_(0.0D, 0.18000000715255737D, 0.0D);
                poseStackIn.m_85841_(0.6f, 0.6f, 0.6f);
                break;
            case HUGE:
                poseStackIn.m_85837_(0.0D, 0.24000000357627868D, 0.0D);
                poseStackIn.m_85841_(0.8f, 0.8f, 0.8f);
                break;
            default:
                poseStackIn.m_85837_(0.0D, 0.12000000178813934D, 0.0D);
                poseStackIn.m_85841_(0.4f, 0.4f, 0.4f);
                break;
        }
        model_.m_6973_(entityIn, 0.0F, 0.0F, 0.0F, entityYawIn, 0.0F);
        // Rendered at full brightness
        model_.m_7695_(poseStackIn, bufferIn.m_6299_(RENDER_TYPE), 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStackIn.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FireBallEntity entityIn)
    {
        return TEXTURE_LOCATION;
    }
}
