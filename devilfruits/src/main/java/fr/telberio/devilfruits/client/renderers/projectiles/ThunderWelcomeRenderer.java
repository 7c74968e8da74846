/*
 * Draws the thunder welcome projectile with ThunderWelcomeModel and the thunder_welcome.png
 * texture, scaled by the float from getSize(). Each m_7392_ call applies a fixed 0.5 factor, an
 * offset of -0.5 × size and a factor of size. It passes the entity and entityYawIn to m_6973_ and
 * draws the model through the shared RENDER_TYPE with the fixed light value 15728880.
 */
package fr.telberio.devilfruits.client.renderers.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.client.models.projectiles.ThunderWelcomeModel;
import fr.telberio.devilfruits.common.entities.projectiles.ThunderWelcomeEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class ThunderWelcomeRenderer extends EntityRenderer<ThunderWelcomeEntity>
{
    public static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("devilfruits", "textures/entity/projectiles/thunder_welcome.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE_LOCATION);

    protected final ThunderWelcomeModel model_;

    public ThunderWelcomeRenderer(EntityRendererProvider.Context contextIn)
    {
        super(contextIn);
        model_ = new ThunderWelcomeModel(contextIn.m_174023_(ThunderWelcomeModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ThunderWelcomeEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);
        poseStackIn.m_85836_();
        poseStackIn.m_85841_(0.5f, 0.5f, 0.5f);
        // For size 3 the calls are m_85841_ with 0.5, then m_252880_ with -1.5, then m_85841_ with
        // 3, the same sequence FlameEmperorRenderer uses.
        float size = entityIn.getSize();
        poseStackIn.m_252880_(0.0F, -0.5F * size, 0.0F);
        poseStackIn.m_85841_(size, size, size);
        model_.m_6973_(entityIn, 0.0F, 0.0F, 0.0F, entityYawIn, 0.0F);
        // packedLightIn is not used, so the surrounding light level does not change how the
        // projectile looks.
        model_.m_7695_(poseStackIn, bufferIn.m_6299_(RENDER_TYPE), 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStackIn.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(ThunderWelcomeEntity entityIn)
    {
        return TEXTURE_LOCATION;
    }
}
