/*
 * Draws a GeckoLib transformation entity a second time with the bubble texture while its
 * transformed user has the BUBBLE_WRAPPED effect. This follows the animated-human bubble layer,
 * except that the effect is read from getTransformedUser and the texture is always
 * BubbleWrappedLayer.TEXTURE, with no slim variant.
 */
package fr.telberio.devilfruits.client.layers.animated_human;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.BubbleWrappedLayer;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoBubbleWrappedTransformationLayer<T extends AbstractTransformationEntity> extends GeoRenderLayer<T> {

    public GeoBubbleWrappedTransformationLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
        // A transformation with no transformed user draws nothing; the effect check below needs a
        // non-null user.
        if (animatableIn.getTransformedUser() == null)
            return;

        if (animatableIn.getTransformedUser().m_21023_((MobEffect) MobEffectsRegistry.BUBBLE_WRAPPED.get())) {
            RenderType renderType = RenderType.m_234338_(this.getTextureResource(animatableIn));
            // Keeps the incoming light and overlay and passes 0.75 as the last colour argument,
            // the same as the animated-human bubble pass.
            this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, packedLightIn, packedOverlayIn, 1f, 1f, 1f, 0.75f);
        }
    }

    @Override
    protected ResourceLocation getTextureResource(T animatable) {
        // One texture for every transformation, whatever its user's model.
        return BubbleWrappedLayer.TEXTURE;
    }

}
