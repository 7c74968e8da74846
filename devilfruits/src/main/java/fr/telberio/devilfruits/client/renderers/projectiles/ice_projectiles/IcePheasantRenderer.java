/*
 * Renders the pheasant projectile through GeckoLib with a fixed model, resizes it per entity and
 * turns one named bone to follow the entity's two angles. The render entry sets the scale and then
 * hands over to GeckoLib's renderer, which calls preRender. In preRender the bone rotation is
 * applied after the parent's own setup.
 */
package fr.telberio.devilfruits.client.renderers.projectiles.ice_projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.models.projectiles.ice_projectiles.IcePheasantModel;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IcePheasant;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class IcePheasantRenderer extends GeoEntityRenderer<IcePheasant> {

    public IcePheasantRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new IcePheasantModel());
    }

    @Override
    public void preRender(PoseStack poseStackIn, IcePheasant animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn) {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);

        // Degrees to radians
        GeoBone headBone = this.getGeoModel().getBone("codeLightningBeast").orElse(null);
        if (headBone != null) {
            headBone.setRotX(-animatableIn.m_146909_() * 0.017453292F);
            headBone.setRotY(-animatableIn.m_146908_() * 0.017453292F);
        }
    }

    @Override
    public void m_7392_(IcePheasant entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The scale is set before super on every call, so each frame uses the entity's current
        // size factor and never a value left over from another entity.
        withScale(entity.getSizeFactor());
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
