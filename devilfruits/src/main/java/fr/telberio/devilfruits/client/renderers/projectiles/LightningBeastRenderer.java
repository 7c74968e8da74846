/*
 * Draws the lightning beast projectile through GeckoLib, with LightningBeastModel supplying the
 * model. m_7392_ scales the whole draw by a factor taken from the entity's voltage, halved for the
 * DRAGON variant, then hands over to the GeckoLib render with the fixed light value 15728880.
 * During that render, preRender turns the bone named codeLightningBeast by the entity's negated
 * m_146909_ and m_146908_ values.
 */
package fr.telberio.devilfruits.client.renderers.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.models.projectiles.LightningBeastModel;
import fr.telberio.devilfruits.common.entities.projectiles.LightningBeastEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LightningBeastRenderer extends GeoEntityRenderer<LightningBeastEntity>
{
    public LightningBeastRenderer(EntityRendererProvider.Context renderManagerIn)
    {
        super(renderManagerIn, new LightningBeastModel());
    }

    @Override
    public void preRender(PoseStack poseStackIn, LightningBeastEntity animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);

        // If the model has no bone with that name, no rotation is set.
        final GeoBone bone = getGeoModel().getBone("codeLightningBeast").orElse(null);
        if (bone != null)
        {
            // Degrees to radians
            final float xRot = -animatableIn.m_146909_() * 0.017453292F;
            // Both values are negated before conversion: 90 becomes -90 × 0.017453292, or about
            // -1.5708.
            final float yRot = -animatableIn.m_146908_() * 0.017453292F;

            bone.setRotX(xRot);
            bone.setRotY(yRot);
        }
    }

    @Override
    public void m_7392_(LightningBeastEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferSourceIn, int packedLightIn)
    {
        poseStackIn.m_85836_();
        float scale;
        // The factors are LOW 1, MEDIUM 1.5, HIGH 4, and 1 for anything else. The DRAGON variant
        // halves the factor, so HIGH becomes 2 and LOW becomes 0.5.
        switch (entityIn.getVoltage())
        {
            case LOW:
                scale = 1.0F;
                break;
            case MEDIUM:
                scale = 1.5F;
                break;
            case HIGH:
                scale = 4.0F;
                break;
            default:
                scale = 1.0F;
        }
        if (entityIn.getBeastVariant() == LightningBeastEntity.Variants.DRAGON)
            scale /= 2f;
        poseStackIn.m_85841_(scale, scale, scale);
        // The super call sits after m_85841_ and before m_85849_, so the voltage factor covers the
        // whole GeckoLib draw, and packedLightIn is replaced by 15728880.
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferSourceIn, 15728880);
        poseStackIn.m_85849_();
    }
}
