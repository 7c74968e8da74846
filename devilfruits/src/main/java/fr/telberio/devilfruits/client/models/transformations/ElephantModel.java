/*
 * Supplies the elephant transformation's texture, geometry and animation locations, the same for
 * every entity. After the base model's custom-animation pass it hides both held-item bones.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.entities.transformations.Elephant;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;

public class ElephantModel extends AbstractTransformationModel<Elephant> {
    /**
     * Public static and not final: a reassignment here changes what every ElephantModel returns.
     * The getters ignore their entity argument.
     */
    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits","textures/entity/transformations/elephant.png");
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits","geo/transformations/elephant.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits","animations/transformations/elephant.animation.json");

    @Override
    public ResourceLocation getTexture(Elephant transformationEntityIn) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModel(Elephant transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(Elephant transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(Elephant animatableIn, long instanceIdIn, AnimationState<Elephant> animationStateIn) {
        // Calling super before hiding keeps these two setHidden calls last in the pass.
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        // getBone's result is chained directly, so elephant.geo.json must contain RightItem and
        // LeftItem. The order of the two calls does not matter.
        this.getAnimationProcessor().getBone("RightItem").setHidden(true);
        this.getAnimationProcessor().getBone("LeftItem").setHidden(true);

    }
}
