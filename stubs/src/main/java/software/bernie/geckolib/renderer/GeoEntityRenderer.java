// Stand-in for GeckoLib's GeoEntityRenderer: an entity renderer running the GeckoLib pipeline and its layers (animations run, nothing drawn).
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * GeckoLib entity renderer.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T>
{
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected T animatable;
    protected float scaleWidth = 1.0F;
    protected float scaleHeight = 1.0F;

    public GeoEntityRenderer(EntityRendererProvider.Context contextIn, GeoModel<T> modelIn)
    {
        super(contextIn);
        this.model = modelIn;
    }

    @Override
    public GeoModel<T> getGeoModel()
    {
        return this.model;
    }

    @Override
    public T getAnimatable()
    {
        return this.animatable;
    }

    /** The instance id of the animatable (its entity id). */
    public long getInstanceId(T animatableIn)
    {
        return animatableIn.m_19879_();
    }

    @Override
    public ResourceLocation m_5478_(T animatableIn)
    {
        return GeoRenderer.super.getTextureLocation(animatableIn);
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers()
    {
        return this.renderLayers;
    }

    /** Adds a layer. */
    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayerIn)
    {
        this.renderLayers.add(renderLayerIn);
        return this;
    }

    /** Scales the model evenly. */
    public GeoEntityRenderer<T> withScale(float scaleIn)
    {
        return this.withScale(scaleIn, scaleIn);
    }

    /** Scales the model's width and height. */
    public GeoEntityRenderer<T> withScale(float scaleWidthIn, float scaleHeightIn)
    {
        this.scaleWidth = scaleWidthIn;
        this.scaleHeight = scaleHeightIn;
        return this;
    }

    @Override
    public void preRender(PoseStack poseStackIn, T animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        this.animatable = animatableIn;
        // Scales on every call, re-renders included, whereas GeckoLib's entity renderer applies
        // the width and height scale only on a first render.
        poseStackIn.m_85841_(this.scaleWidth, this.scaleHeight, this.scaleWidth);
    }

    /** Runs the animations on a first render. */
    @Override
    public void actuallyRender(PoseStack poseStackIn, T animatableIn, BakedGeoModel modelIn, RenderType renderTypeIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        // Only the animations run here, and no rotation is applied and no bones are drawn, unlike
        // GeckoLib's entity renderer.
        if (!isReRenderIn)
        {
            // Passes zero limb swing and "not moving", whereas GeckoLib's entity renderer derives
            // these from the entity's motion, so state handlers here always see a still entity.
            AnimationState<T> animationState = new AnimationState<>(animatableIn, 0.0F, 0.0F, partialTickIn, false);
            this.model.handleAnimations(animatableIn, this.getInstanceId(animatableIn), animationState);
        }
    }

    /** render: the GeckoLib pipeline, then the name tag decision. */
    @Override
    public void m_7392_(T entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferSourceIn, int packedLightIn)
    {
        this.animatable = entityIn;
        this.defaultRender(poseStackIn, entityIn, bufferSourceIn, null, null, entityYawIn, partialTickIn, packedLightIn);
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferSourceIn, packedLightIn);
    }
}
