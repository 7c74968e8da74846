/*
 * Draws the fire fist projectile with FireFistModel and the fire_fist.png texture. The model is
 * built once in the constructor from FireFistModel.LAYER_LOCATION. Each m_7392_ call passes the
 * entity and entityYawIn to m_6973_ and draws the model through the cached RENDER_TYPE buffer with
 * no size-based offset or scaling, so it appears at the model's own dimensions.
 */
package fr.telberio.devilfruits.client.renderers.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.client.models.projectiles.FireFistModel;
import fr.telberio.devilfruits.common.entities.projectiles.FireFistEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class FireFistRenderer extends EntityRenderer<FireFistEntity>
{
    public static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("devilfruits", "textures/entity/projectiles/fire_fist.png");
    /**
     * Shared by all instances, and built from the same TEXTURE_LOCATION that m_5478_ returns.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE_LOCATION);

    protected final FireFistModel model_;

    public FireFistRenderer(EntityRendererProvider.Context contextIn)
    {
        super(contextIn);
        model_ = new FireFistModel(contextIn.m_174023_(FireFistModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(FireFistEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);

        poseStackIn.m_85836_();
        model_.m_6973_(entityIn, 0.0F, 0.0F, 0.0F, entityYawIn, 0.0F);
        // The fixed light value 15728880 replaces packedLightIn, so the fist looks the same
        // whatever the light level where it flies.
        model_.m_7695_(poseStackIn, bufferIn.m_6299_(RENDER_TYPE), 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStackIn.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FireFistEntity pEntity)
    {
        return TEXTURE_LOCATION;
    }
}
