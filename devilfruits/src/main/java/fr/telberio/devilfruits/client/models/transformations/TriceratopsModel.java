/*
 * Maps every triceratops transformation to one texture, geometry file and animation file. Each
 * custom-animation pass runs the base model first and then hides the LeftItem and RightItem bones.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.entities.transformations.Triceratops;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;

public class TriceratopsModel extends AbstractTransformationModel<Triceratops> {
    /**
     * These static, non-final fields are shared by all instances. The getters return them without
     * reading the entity.
     */
    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits","textures/entity/transformations/triceratops.png");
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits","geo/transformations/triceratops.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits","animations/transformations/triceratops.animation.json");

    @Override
    public ResourceLocation getTexture(Triceratops transformationEntityIn) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModel(Triceratops transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(Triceratops transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(Triceratops animatableIn, long instanceIdIn, AnimationState<Triceratops> animationStateIn) {
        // super goes first, so the hiding below is the last change made to these bones in the
        // pass.
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        // getBone's result is used without a null check, so triceratops.geo.json must define both
        // item bones.
        this.getAnimationProcessor().getBone("LeftItem").setHidden(true);
        this.getAnimationProcessor().getBone("RightItem").setHidden(true);

    }
}
