/*
 * Supplies the hybrid wolf transformation's constant texture, geometry and animation locations.
 * After the base custom-animation pass it hides the right and left held-item bones each time.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.entities.transformations.HybridWolf;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;

public class HybridWolfModel extends AbstractTransformationModel<HybridWolf> {
    /**
     * Shared by all instances and reassignable, because these fields are static and not final. The
     * getters never look at the entity.
     */
    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits","textures/entity/transformations/hybrid_wolf.png");
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits","geo/transformations/hybrid_wolf.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits","animations/transformations/hybrid_wolf.animation.json");

    @Override
    public ResourceLocation getTexture(HybridWolf transformationEntityIn) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModel(HybridWolf transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(HybridWolf transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(HybridWolf animatableIn, long instanceIdIn, AnimationState<HybridWolf> animationStateIn) {
        // Running super first leaves the two hide calls as the final change to those bones in this
        // pass.
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        // Both named bones must exist in hybrid_wolf.geo.json, since getBone's result is
        // dereferenced straight away.
        this.getAnimationProcessor().getBone("RightItem").setHidden(true);
        this.getAnimationProcessor().getBone("LeftItem").setHidden(true);
    }
}
