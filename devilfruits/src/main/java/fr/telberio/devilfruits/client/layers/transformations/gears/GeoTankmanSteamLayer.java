/*
 * Gives a Tankman's GeckoLib model the shared smoke animation, taking its three frames from
 * GeoBoundmanSteamLayer.TEXTURES, so the Tankman smoke is the same as the other two steam layers'.
 */
package fr.telberio.devilfruits.client.layers.transformations.gears;

import com.mojang.blaze3d.Blaze3D;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.entities.transformations.gears.Tankman;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoTankmanSteamLayer<T extends Tankman> extends GeoRenderLayer<T> {

    public GeoTankmanSteamLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
        // With the same tick count from the Blaze3D clock, all three steam layers show the same
        // frame at once. For example, ticks 0 to 4 use frame 0 and ticks 15 to 19 wrap back to
        // frame 0.
        int currentTick = (int) (Blaze3D.m_83640_() * 20);
        int textureIndex = (currentTick / 5) % 3; // Next texture every 5 ticks
        RenderType renderType = null;
        if (renderType == null) {renderType = RenderType.m_110473_(GeoBoundmanSteamLayer.TEXTURES[textureIndex]);}
        // Uses fixed light and white at full alpha instead of the passed light, so the smoke looks
        // the same in dark and bright places.
        this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 0xF000F0, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

}
