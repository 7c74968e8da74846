/*
 * Draws the glacier projectile with a layer-baked model and one shared texture. Each frame the
 * base renderer's draw runs first. The pose stack is then given the entity's size factor on all
 * three axes, a further fixed half, and an upward offset. The model is posed with the entity's yaw
 * and drawn into a buffer fetched for the static render type. The pose-stack calls at the start
 * and end of the draw are paired, so the changes made between them apply only to this entity.
 */
package fr.telberio.devilfruits.client.renderers.projectiles.ice_projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.models.projectiles.ice_projectiles.IceGlacierModel;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IceGlacier;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class IceGlacierRenderer extends EntityRenderer<IceGlacier> {

    public static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("devilfruits", "textures/entity/projectiles/ice_projectile.png");
    /**
     * Built once from the texture and shared by every instance, so each frame only fetches a
     * buffer for it.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE_LOCATION);
    protected final IceGlacierModel<IceGlacier> model_;

    public IceGlacierRenderer(EntityRendererProvider.Context contextIn) {
        super(contextIn);
        this.model_ = new IceGlacierModel<>(contextIn.m_174023_(IceGlacierModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(IceGlacier entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn) {

        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);

        poseStackIn.m_85836_();

        float widthAndHeightFactor = entityIn.getSizeFactor();
        poseStackIn.m_85841_(widthAndHeightFactor, widthAndHeightFactor, widthAndHeightFactor);

        // The fixed half multiplies the size factor: a factor of 2 gives a combined 2 × 0.5 = 1,
        // and a factor of 1 gives 0.5.
        poseStackIn.m_85841_(0.5F, 0.5F, 0.5F);

        // Because this offset follows both factor calls, the order matters: moving it above them
        // would change how far the model is lifted.
        poseStackIn.m_85837_(0, 3.5, 0);

        this.model_.m_6973_(entityIn, 0, 0, 0, entityYawIn, 0);

        VertexConsumer vertexConsumer = bufferIn.m_6299_(RENDER_TYPE);

        this.model_.m_7695_(poseStackIn, vertexConsumer, packedLightIn, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);

        poseStackIn.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(IceGlacier entityIn) {
        // The same texture is returned whatever the entity's state.
        return TEXTURE_LOCATION;
    }
}
