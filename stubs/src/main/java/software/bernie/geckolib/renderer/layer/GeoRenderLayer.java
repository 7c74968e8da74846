// Stand-in for GeckoLib's GeoRenderLayer: a layer run after a GeckoLib model render.
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * A GeckoLib render layer.
 */
public abstract class GeoRenderLayer<T extends GeoAnimatable>
{
    protected final GeoRenderer<T> renderer;

    public GeoRenderLayer(GeoRenderer<T> entityRendererIn)
    {
        this.renderer = entityRendererIn;
    }

    public GeoRenderer<T> getRenderer()
    {
        return this.renderer;
    }

    public GeoModel<T> getGeoModel()
    {
        return this.renderer.getGeoModel();
    }

    /** The renderer's baked model for the animatable. */
    protected BakedGeoModel getDefaultBakedModel(T animatableIn)
    {
        return this.getGeoModel().getBakedModel(this.getGeoModel().getModelResource(animatableIn));
    }

    /** The renderer's texture for the animatable. */
    protected ResourceLocation getTextureResource(T animatableIn)
    {
        return this.renderer.getTextureLocation(animatableIn);
    }

    /** Runs the layer (nothing by default). */
    public void render(PoseStack poseStackIn, T animatableIn, BakedGeoModel bakedModelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
    {
    }
}
