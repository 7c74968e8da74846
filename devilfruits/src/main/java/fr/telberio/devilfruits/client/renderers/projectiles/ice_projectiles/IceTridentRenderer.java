/*
 * Draws the trident projectile with a layer-baked model and the same texture file the glacier
 * uses. The base draw runs first. The pose stack then takes the entity's size factor on all three
 * axes and a downward offset, and the model, posed with the entity's yaw, is drawn into a buffer
 * for the static render type. The pose-stack calls that open and close the draw are paired, so the
 * size and offset changes apply only to this entity.
 */
package fr.telberio.devilfruits.client.renderers.projectiles.ice_projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.models.projectiles.ice_projectiles.IceTridentModel;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IceTrident;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class IceTridentRenderer extends EntityRenderer<IceTrident> {

    public static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("devilfruits", "textures/entity/projectiles/ice_projectile.png");
    /**
     * Created once and shared by all instances.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE_LOCATION);
    protected final IceTridentModel<IceTrident> model_;

    public IceTridentRenderer(EntityRendererProvider.Context contextIn) {
        super(contextIn);
        this.model_ = new IceTridentModel<>(contextIn.m_174023_(IceTridentModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(IceTrident entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn) {

        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferIn, packedLightIn);

        poseStackIn.m_85836_();

        float widthAndHeightFactor = entityIn.getSizeFactor();
        // Unlike the glacier, no extra half factor is applied here, so a size factor of 1 leaves
        // the model at its baked size.
        poseStackIn.m_85841_(widthAndHeightFactor, widthAndHeightFactor, widthAndHeightFactor);

        // The negative second component moves the model down by 1.3. The offset sits after the
        // factor call, and its effect depends on that order.
        poseStackIn.m_85837_(0, -1.3, 0);

        // Only the yaw slot carries a value; the other pose inputs are fixed at zero.
        this.model_.m_6973_(entityIn, 0, 0, 0, entityYawIn, 0);

        VertexConsumer vertexConsumer = bufferIn.m_6299_(RENDER_TYPE);

        this.model_.m_7695_(poseStackIn, vertexConsumer, packedLightIn, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);

        poseStackIn.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(IceTrident entityIn) {
        return TEXTURE_LOCATION;
    }
}
