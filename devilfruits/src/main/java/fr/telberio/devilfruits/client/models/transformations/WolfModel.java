/*
 * Supplies fixed texture, geometry and animation locations for the Wolf transformation and hides
 * its two held-item bones on every animation pass; none of the lookups depend on the entity passed
 * in.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.entities.transformations.Wolf;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;

/**
 * <p>{@link GeoModel} used to render the Wolf transformation.</p>
 */
public class WolfModel extends AbstractTransformationModel<Wolf> {

    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits", "textures/entity/transformations/wolf.png");
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits", "geo/transformations/wolf.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits", "animations/transformations/wolf.animation.json");

    @Override
    public ResourceLocation getTexture(Wolf transformationEntityIn) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModel(Wolf transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(Wolf transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(Wolf animatableIn, long instanceIdIn, AnimationState<Wolf> animationStateIn) {
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        // Runs after the base call on each pass, so both hidden flags are set again every frame;
        // the Wolf geometry names these bones RightItem and LeftItem, not ItemLeft and ItemRight
        // as in the gear models.
        this.getAnimationProcessor().getBone("RightItem").setHidden(true);
        this.getAnimationProcessor().getBone("LeftItem").setHidden(true);
    }
}
