/*
 * Draws a GeckoLib animated human a second time with a light pink texture while its human entity
 * is in Gear 2. Gear 2 counts whether it comes from Gear2.getActiveGear or from
 * Gear2.getActiveInstinctiveGear. The pass uses a fixed light value and overlay 3 instead of the
 * incoming ones.
 */
package fr.telberio.devilfruits.client.layers.animated_human;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.abilities.active_abilities.gomu_gomu_no_mi.Gear2;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoRubberLightPinkLayer<T extends AnimatedHuman> extends GeoRenderLayer<T> {

    /**
     * Read through getTextureResource in the render method below.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/layers/light_pink_layer.png");

    public GeoRubberLightPinkLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
        // An animatable with no human entity draws nothing; both gear lookups below take that
        // entity.
        if (animatableIn.getHumanEntity() == null)
            return;

        // Either source reporting GEAR2 is enough, so an instinctive Gear 2 draws the layer even
        // when the active gear is something else.
        if ((Gear2.getActiveGear(animatableIn.getHumanEntity()) == Gear2.Gears.GEAR2 || Gear2.getActiveInstinctiveGear(animatableIn.getHumanEntity()) == Gear2.Gears.GEAR2)) {
            RenderType renderType = RenderType.m_110473_(this.getTextureResource(animatableIn));
            // Passes the fixed light value and overlay 3 instead of packedLightIn and
            // packedOverlayIn, with all colour arguments at 1.
            this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 15728880, 3, 1f, 1f, 1f, 1f);
        }
    }

}
