/*
 * Draws the light cloud form at a fixed light level with no shadow. In third person, it tilts the
 * codeLightCloud bone to follow the pitch of whoever is transformed. When no transformed entity is
 * present, the cloud entity's own pitch is used instead.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.models.transformations.LightCloudModel;
import fr.telberio.devilfruits.common.entities.transformations.LightCloud;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import java.util.Optional;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class LightCloudRenderer extends AbstractTransformationRenderer<LightCloud>
{
    public LightCloudRenderer(EntityRendererProvider.Context renderManagerIn)
    {
        super(renderManagerIn, new LightCloudModel());
    }

    @Override
    public void preRender(PoseStack poseStackIn, LightCloud animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);

        // Only third-person views are tilted; in other views this method leaves the bone rotation
        // alone.
        if(this.getRenderingType() == RenderingType.THIRD_PERSON)
        {
            LivingEntity abilityUser = animatableIn.hasTransformedEntity() ? animatableIn.getTransformedUser() : animatableIn;

            // If the model has no codeLightCloud bone, the Optional is empty and no tilt is
            // applied. The sign is flipped, so a pitch of 30 gives a rotation of about -0.5236.
            Optional<GeoBone> bone = modelIn.getBone("codeLightCloud");

            // Tilt the cloud with the user's pitch (degrees to radians)
            bone.ifPresent(b -> b.setRotX((float) (-abilityUser.m_5686_(partialTickIn) * 0.017453292519943295)));
        }
    }

    /**
     * The incoming packedLightIn is discarded and the fixed packed value is passed on instead, so
     * surrounding light levels never change how the cloud is lit.
     */
    @Override
    public void m_7392_(LightCloud entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferSourceIn, int packedLightIn)
    {
        // Always render at full brightness
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferSourceIn, 15728880);
    }

    public float getShadowRadius()
    {
        // A zero radius means no shadow is drawn beneath the cloud.
        return 0.0F;
    }
}
