/*
 * Overlays a cycling smoke texture on a Boundman's GeckoLib model each frame, drawn with fixed
 * light, by rendering the model's default baked geometry again with that texture. The three frames
 * sit in the public TEXTURES array, which the Snakeman and Tankman steam layers also index.
 */
package fr.telberio.devilfruits.client.layers.transformations.gears;

import com.mojang.blaze3d.Blaze3D;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.common.entities.transformations.gears.Boundman;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoBoundmanSteamLayer<T extends Boundman> extends GeoRenderLayer<T> {

    public static final ResourceLocation TEXTURE1 = new ResourceLocation("devilfruits", "textures/entity/layers/gear4_smoke_1.png");
    public static final ResourceLocation TEXTURE2 = new ResourceLocation("devilfruits", "textures/entity/layers/gear4_smoke_2.png");
    public static final ResourceLocation TEXTURE3 = new ResourceLocation("devilfruits", "textures/entity/layers/gear4_smoke_3.png");
    public static final ResourceLocation[] TEXTURES = { TEXTURE1, TEXTURE2, TEXTURE3 };

    public GeoBoundmanSteamLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
        // The Blaze3D clock value is scaled by 20 and truncated to a whole tick count, so the
        // animation follows that clock and not the entity's own ticks.
        int currentTick = (int) (Blaze3D.m_83640_() * 20);
        // Integer division and then modulo cycle the index through 0, 1 and 2. Tick 12 gives 12 /
        // 5 = 2, and tick 17 gives 3 % 3 = 0.
        int textureIndex = (currentTick / 5) % 3; // Next texture every 5 ticks
        RenderType renderType = null;
        if (renderType == null) {renderType = RenderType.m_110473_(TEXTURES[textureIndex]);}
        // Renders with a fixed light value in place of packedLightIn, with white colour and full
        // alpha, so the smoke's brightness does not depend on where the entity stands.
        this.getRenderer().reRender(this.getDefaultBakedModel(animatableIn), poseStackIn, bufferSourceIn, animatableIn, renderType, bufferSourceIn.m_6299_(renderType), partialTickIn, 0xF000F0, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

}
