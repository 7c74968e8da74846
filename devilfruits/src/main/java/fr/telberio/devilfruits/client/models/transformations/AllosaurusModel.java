/*
 * Supplies the Allosaurus transformation's fixed texture, geometry and animation resources. On
 * every custom-animation pass it lets the base model run first and then hides the two held-item
 * bones.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.entities.transformations.Allosaurus;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;

public class AllosaurusModel extends AbstractTransformationModel<Allosaurus> {
    /**
     * These three locations are public static and not final, so any code can reassign them. Each
     * getter returns the current value whatever entity it is given.
     */
    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits","textures/entity/transformations/allosaurus.png");
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits","geo/transformations/allosaurus.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits","animations/transformations/allosaurus.animation.json");

    @Override
    public ResourceLocation getTexture(Allosaurus transformationEntityIn) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModel(Allosaurus transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(Allosaurus transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(Allosaurus animatableIn, long instanceIdIn, AnimationState<Allosaurus> animationStateIn) {
        // super runs first, so the setHidden calls below come after whatever it does to the bones
        // in this pass.
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        // The result of getBone is used without a null check, so the geometry must define bones
        // named LeftItem and RightItem. Both bones are hidden on every pass.
        this.getAnimationProcessor().getBone("LeftItem").setHidden(true);
        this.getAnimationProcessor().getBone("RightItem").setHidden(true);

    }
}
