/*
 * Draws a GeckoLib animated human a second time with a bubble texture while its human entity has
 * the BUBBLE_WRAPPED effect from MobEffectsRegistry. The texture is picked by the player's model
 * name: slim players get TEXTURE_SLIM, and all other entities get TEXTURE_DEFAULT. The pass keeps
 * the incoming light and overlay and passes 0.75 as the last colour argument.
 */
package fr.telberio.devilfruits.client.layers.animated_human;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.BubbleWrappedLayer;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoBubbleWrappedAnimatedHumanLayer<T extends AnimatedHuman> extends GeoRenderLayer<T> {

    public GeoBubbleWrappedAnimatedHumanLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
        // An animatable with no human entity draws nothing; without this check the effect lookup
        // below would be called on null.
        if (animatableIn.getHumanEntity() == null)
            return;

        if (animatableIn.getHumanEntity().m_21023_((MobEffect) MobEffectsRegistry.BUBBLE_WRAPPED.get())) {
            // Uses RenderType.m_234338_ rather than the m_110473_ type used by the chilled and
            // rubber layers, with the texture chosen by getTextureResource.
            RenderType renderType = RenderType.m_234338_(this.getTextureResource(animatableIn));
            this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, packedLightIn, packedOverlayIn, 1f, 1f, 1f, 0.75f);
        }
    }

    @Override
    protected ResourceLocation getTextureResource(T animatable) {
        // Only a client player can select the slim texture; a player whose m_108564_() returns
        // anything but "slim" falls back to TEXTURE_DEFAULT.
        if (animatable.getHumanEntity() instanceof AbstractClientPlayer) {
            return ((AbstractClientPlayer)animatable.getHumanEntity()).m_108564_().equals("slim") ? BubbleWrappedLayer.TEXTURE_SLIM : BubbleWrappedLayer.TEXTURE_DEFAULT;
        }
        return BubbleWrappedLayer.TEXTURE_DEFAULT;
    }

}
