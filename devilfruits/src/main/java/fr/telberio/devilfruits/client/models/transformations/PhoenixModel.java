/*
 * Supplies the phoenix transformation's geometry, animations and texture. The texture is either a
 * fixed brand variant, while PhoenixBrand.isUsingAbility holds for the user, or one of four frames
 * chosen by the inherited getCurrentFrame. After the base custom-animation pass it hides the wing
 * and foot item bones.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixBrand;
import fr.telberio.devilfruits.common.entities.transformations.Phoenix;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;

public class PhoenixModel extends AbstractTransformationModel<Phoenix> {
    /**
     * Used in place of the animated frames whenever the brand ability is active for the
     * transformed user.
     */
    public static ResourceLocation TEXTURE_PHOENIX_BRAND = new ResourceLocation("devilfruits","textures/entity/transformations/phoenix_variant1.png");
    public static ResourceLocation TEXTURE_0 = new ResourceLocation("devilfruits","textures/entity/transformations/phoenix0.png");
    public static ResourceLocation TEXTURE_1 = new ResourceLocation("devilfruits","textures/entity/transformations/phoenix1.png");
    public static ResourceLocation TEXTURE_2 = new ResourceLocation("devilfruits","textures/entity/transformations/phoenix2.png");
    public static ResourceLocation TEXTURE_3 = new ResourceLocation("devilfruits","textures/entity/transformations/phoenix3.png");
    /**
     * getCurrentFrame's result indexes this array directly, so it must stay between 0 and 3 or the
     * access throws. For example, frame 2 gives TEXTURE_2.
     */
    public static ResourceLocation[] TEXTURES = new ResourceLocation[]{TEXTURE_0,TEXTURE_1,TEXTURE_2,TEXTURE_3};
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits","geo/transformations/phoenix.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits","animations/transformations/phoenix.animation.json");

    @Override
    public ResourceLocation getTexture(Phoenix transformationEntityIn) {
        // The hasTransformedEntity guard means an entity with no user skips the brand check and
        // gets an animated frame.
        if(transformationEntityIn.hasTransformedEntity() && PhoenixBrand.isUsingAbility(transformationEntityIn.getTransformedUser())) {
            return TEXTURE_PHOENIX_BRAND;
        }
        return TEXTURES[getCurrentFrame()];
    }

    //Animated texture cycling through the four frames of TEXTURES
    protected int getFrameInterval() {
        // Neither this override nor getFrameCount is called inside this class.
        return 20;
    }
    public int getFrameCount() {
        // Matches the four entries of TEXTURES.
        return 4;
    }

    @Override
    public ResourceLocation getModel(Phoenix transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(Phoenix transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(Phoenix animatableIn, long instanceIdIn, AnimationState<Phoenix> animationStateIn) {
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        // All four item bones are hidden after super on every pass, so the base model's bone
        // changes come first.
        this.getAnimationProcessor().getBone("RightFootItem").setHidden(true);
        this.getAnimationProcessor().getBone("LeftFootItem").setHidden(true);
        this.getAnimationProcessor().getBone("RightWingItem").setHidden(true);
        this.getAnimationProcessor().getBone("LeftWingItem").setHidden(true);
    }
}
