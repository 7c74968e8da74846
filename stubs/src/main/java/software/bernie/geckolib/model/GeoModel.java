// Stand-in for GeckoLib's GeoModel: gives a model/texture/animation per animatable, its baked model and bones, and runs its controllers each render.
package software.bernie.geckolib.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.molang.MolangParser;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * A GeckoLib model.
 */
public abstract class GeoModel<T extends GeoAnimatable>
{
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private final Map<ResourceLocation, BakedGeoModel> bakedModels = new HashMap<>();
    private double animTime;
    private double lastGameTickTime;

    /** The geo model file of the animatable. */
    public abstract ResourceLocation getModelResource(T animatableIn);

    /** The texture of the animatable. */
    public abstract ResourceLocation getTextureResource(T animatableIn);

    /** The animation file of the animatable. */
    public abstract ResourceLocation getAnimationResource(T animatableIn);

    /** The model resource, optionally renderer-dependent. */
    public ResourceLocation getModelResource(T animatableIn, GeoRenderer<T> rendererIn)
    {
        return this.getModelResource(animatableIn);
    }

    /** The render type used with a texture. */
    public RenderType getRenderType(T animatableIn, ResourceLocation textureIn)
    {
        return RenderType.m_110458_(textureIn);
    }

    /** The baked model for a location (its bones are this model's bones). */
    public BakedGeoModel getBakedModel(ResourceLocation locationIn)
    {
        return this.bakedModels.computeIfAbsent(locationIn, keyIn -> new BakedGeoModel(this.processor.getRegisteredBones()));
    }

    /** A bone by name. */
    public Optional<GeoBone> getBone(String nameIn)
    {
        return Optional.ofNullable(this.processor.getBone(nameIn));
    }

    public AnimationProcessor<T> getAnimationProcessor()
    {
        return this.processor;
    }

    /**
     * Runs every controller of the animatable's manager for this instance at the animatable's tick,
     * then the Molang queries and the custom animations.
     */
    public void handleAnimations(T animatableIn, long instanceIdIn, AnimationState<T> animationStateIn)
    {
        AnimatableManager<T> manager = animatableIn.getAnimatableInstanceCache().getManagerForId(instanceIdIn);
        double currentTick = animatableIn.getTick(animatableIn);
        this.animTime = currentTick + animationStateIn.getPartialTick();
        this.lastGameTickTime = currentTick;
        for (AnimationController<T> controller : manager.getAnimationControllers().values())
        {
            controller.process(animationStateIn, this.animTime);
        }
        this.applyMolangQueries(animatableIn, this.animTime);
        this.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
    }

    /** Sets the Molang queries of this render. */
    public void applyMolangQueries(T animatableIn, double animTimeIn)
    {
        MolangParser.INSTANCE.setValue("query.anim_time", () -> animTimeIn / 20.0D);
        MolangParser.INSTANCE.setValue("query.life_time", () -> animTimeIn / 20.0D);
    }

    /** Hook for code-driven bone changes after animations ran. */
    public void setCustomAnimations(T animatableIn, long instanceIdIn, AnimationState<T> animationStateIn)
    {
    }
}
