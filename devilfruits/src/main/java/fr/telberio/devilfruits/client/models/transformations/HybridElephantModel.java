/*
 * Gives the hybrid elephant transformation one fixed texture, geometry file and animation file for
 * every entity. It hides the left and right held-item bones after the base model has run its own
 * custom animations.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.entities.transformations.HybridElephant;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;

public class HybridElephantModel extends AbstractTransformationModel<HybridElephant> {
    /**
     * Each getter returns one of these three shared, reassignable static fields, never a value
     * derived from the entity.
     */
    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits","textures/entity/transformations/hybrid_elephant.png");
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits","geo/transformations/hybrid_elephant.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits","animations/transformations/hybrid_elephant.animation.json");

    @Override
    public ResourceLocation getTexture(HybridElephant transformationEntityIn) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModel(HybridElephant transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(HybridElephant transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(HybridElephant animatableIn, long instanceIdIn, AnimationState<HybridElephant> animationStateIn) {
        // The base pass comes first so that the item bones end up hidden whatever it set.
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        // Both bones must exist in hybrid_elephant.geo.json, because the getBone result is not
        // null-checked before setHidden.
        this.getAnimationProcessor().getBone("LeftItem").setHidden(true);
        this.getAnimationProcessor().getBone("RightItem").setHidden(true);
    }
}
