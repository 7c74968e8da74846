// Stand-in for GeckoLib's GeoRenderer: the render pipeline (pre-render, animations, layers, post-render); nothing is drawn.
package software.bernie.geckolib.renderer;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * A GeckoLib renderer.
 */
public interface GeoRenderer<T extends GeoAnimatable>
{
    GeoModel<T> getGeoModel();

    /** The animatable being rendered. */
    T getAnimatable();

    /** The texture of the animatable. */
    default ResourceLocation getTextureLocation(T animatableIn)
    {
        return this.getGeoModel().getTextureResource(animatableIn);
    }

    /** The layers run after the model. */
    List<GeoRenderLayer<T>> getRenderLayers();

    /** The render type for the animatable. */
    default RenderType getRenderType(T animatableIn, ResourceLocation textureIn, MultiBufferSource bufferSourceIn, float partialTickIn)
    {
        return this.getGeoModel().getRenderType(animatableIn, textureIn);
    }

    /** Whole render: pre-render, model, layers, post-render. */
    default void defaultRender(PoseStack poseStackIn, T animatableIn, MultiBufferSource bufferSourceIn, RenderType renderTypeIn, VertexConsumer bufferIn, float yawIn, float partialTickIn, int packedLightIn)
    {
        poseStackIn.m_85836_();
        BakedGeoModel model = this.getGeoModel().getBakedModel(this.getGeoModel().getModelResource(animatableIn));
        RenderType renderType = renderTypeIn != null ? renderTypeIn : this.getRenderType(animatableIn, this.getTextureLocation(animatableIn), bufferSourceIn, partialTickIn);
        VertexConsumer buffer = bufferIn != null || renderType == null ? bufferIn : bufferSourceIn.m_6299_(renderType);
        // A fixed overlay and full white colour go to every stage, whereas GeckoLib derives the
        // overlay and colour for each animatable, so a hurt tint or translucency never reaches
        // these stages here.
        int packedOverlay = OverlayTexture.f_118083_;
        this.preRender(poseStackIn, animatableIn, model, bufferSourceIn, buffer, false, partialTickIn, packedLightIn, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        this.actuallyRender(poseStackIn, animatableIn, model, renderType, bufferSourceIn, buffer, false, partialTickIn, packedLightIn, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        this.applyRenderLayers(poseStackIn, animatableIn, model, renderType, bufferSourceIn, buffer, partialTickIn, packedLightIn, packedOverlay);
        // No render events are fired around these stages and no final render step follows, unlike
        // GeckoLib's pipeline.
        this.postRender(poseStackIn, animatableIn, model, bufferSourceIn, buffer, false, partialTickIn, packedLightIn, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStackIn.m_85849_();
    }

    /** Renders the model again (for layers), without re-running animations. */
    default void reRender(BakedGeoModel modelIn, PoseStack poseStackIn, MultiBufferSource bufferSourceIn, T animatableIn, RenderType renderTypeIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        poseStackIn.m_85836_();
        this.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, true, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
        this.actuallyRender(poseStackIn, animatableIn, modelIn, renderTypeIn, bufferSourceIn, bufferIn, true, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
        this.postRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, true, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
        poseStackIn.m_85849_();
    }

    /** Before the model is rendered. */
    default void preRender(PoseStack poseStackIn, T animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
    }

    /** The model render: here only the animations run (on a first render). */
    default void actuallyRender(PoseStack poseStackIn, T animatableIn, BakedGeoModel modelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
    }

    /** Runs every layer. */
    default void applyRenderLayers(PoseStack poseStackIn, T animatableIn, BakedGeoModel modelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, float partialTickIn, int packedLightIn, int packedOverlayIn)
    {
        for (GeoRenderLayer<T> renderLayer : List.copyOf(this.getRenderLayers()))
        {
            renderLayer.render(poseStackIn, animatableIn, modelIn, renderTypeIn, bufferSourceIn, bufferIn, partialTickIn, packedLightIn, packedOverlayIn);
        }
    }

    /** After the model is rendered. */
    default void postRender(PoseStack poseStackIn, T animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
    }
}
