/*
 * Draws a GeckoLib animated human a second time with a chilled texture while its human entity has
 * the CHILLED effect from MobEffectsRegistry. The pass uses a fixed light value,
 * OverlayTexture.f_118083_ and 0.5 as the last colour argument, so the incoming light and overlay
 * do not affect it.
 */
package fr.telberio.devilfruits.client.layers.animated_human;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoChilledLayer<T extends AnimatedHuman> extends GeoRenderLayer<T> {

    /**
     * Same texture for every animated human; there is no slim variant for this layer.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/layers/player_chilled.png");

    public GeoChilledLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
        // An animatable with no human entity draws nothing, which keeps the effect lookup below
        // off a null entity.
        if (animatableIn.getHumanEntity() == null)
            return;

        if (animatableIn.getHumanEntity().m_21023_((MobEffect) MobEffectsRegistry.CHILLED.get())) {
            RenderType renderType = RenderType.m_110473_(TEXTURE);
            // Draws the default baked model rather than bakedModelIn, with a fixed light value in
            // place of packedLightIn.
            this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 0.5f);
        }
    }

}
