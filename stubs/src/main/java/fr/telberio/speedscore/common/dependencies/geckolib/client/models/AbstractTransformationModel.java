// Replacement for speedscore's AbstractTransformationModel, written from the mod's calls: a GeckoLib model of a transformation entity, with frame-cycled textures.
package fr.telberio.speedscore.common.dependencies.geckolib.client.models;

import com.mojang.blaze3d.Blaze3D;

import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Model of a transformation. Subclasses give texture, model and animation per entity.
 */
public abstract class AbstractTransformationModel<T extends AbstractTransformationEntity> extends GeoModel<T>
{
    /** The texture of the transformation. */
    public abstract ResourceLocation getTexture(T transformationEntityIn);

    /** The geo model of the transformation. */
    public abstract ResourceLocation getModel(T transformationEntityIn);

    /** The animation file of the transformation. */
    public abstract ResourceLocation getAnimation(T transformationEntityIn);

    @Override
    public ResourceLocation getModelResource(T animatableIn)
    {
        return this.getModel(animatableIn);
    }

    @Override
    public ResourceLocation getTextureResource(T animatableIn)
    {
        return this.getTexture(animatableIn);
    }

    @Override
    public ResourceLocation getAnimationResource(T animatableIn)
    {
        return this.getAnimation(animatableIn);
    }

    /** Ticks each texture frame lasts. */
    protected int getFrameInterval()
    {
        return 1;
    }

    /** Number of texture frames. */
    public int getFrameCount()
    {
        return 1;
    }

    /** The texture frame shown now, from the render clock (20 ticks a second). */
    protected int getCurrentFrame()
    {
        int ticks = (int) (Blaze3D.m_83640_() * 20.0D);
        return (ticks / Math.max(1, this.getFrameInterval())) % Math.max(1, this.getFrameCount());
    }

    /** Lets the entity update its state, then runs its controllers. */
    @Override
    public void handleAnimations(T animatableIn, long instanceIdIn, AnimationState<T> animationStateIn)
    {
        animatableIn.preAnimationUpdate();
        super.handleAnimations(animatableIn, instanceIdIn, animationStateIn);
    }
}
