/*
 * Maps every hybrid triceratops transformation to one texture, one geometry file and one animation
 * file. On each custom-animation pass it defers to the base model, then hides the LeftItem and
 * RightItem bones.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.entities.transformations.HybridTriceratops;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;

public class HybridTriceratopsModel extends AbstractTransformationModel<HybridTriceratops> {
    /**
     * Static and not final: all instances share these locations, and a reassignment takes effect
     * on the next getter call.
     */
    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits","textures/entity/transformations/hybrid_triceratops.png");
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits","geo/transformations/hybrid_triceratops.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits","animations/transformations/hybrid_triceratops.animation.json");

    @Override
    public ResourceLocation getTexture(HybridTriceratops transformationEntityIn) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModel(HybridTriceratops transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(HybridTriceratops transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(HybridTriceratops animatableIn, long instanceIdIn, AnimationState<HybridTriceratops> animationStateIn) {
        // super must run before the hiding, otherwise these setHidden calls would no longer be the
        // last word in the pass.
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        // No null check follows getBone, so hybrid_triceratops.geo.json has to define both item
        // bones.
        this.getAnimationProcessor().getBone("LeftItem").setHidden(true);
        this.getAnimationProcessor().getBone("RightItem").setHidden(true);
    }
}
