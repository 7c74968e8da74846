/*
 * Chooses how the Tankman transformation is drawn from the entity it wraps: the texture comes from
 * that entity when it is a client player, the geometry switches between wide and slim variants by
 * a model name string, and the animations stay fixed. Both lookups fall back to DefaultPlayerSkin
 * when the entity is not a client player.
 */
package fr.telberio.devilfruits.client.models.transformations.gears;

import fr.telberio.devilfruits.common.entities.transformations.gears.Tankman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.animation.AnimationState;

/**
 * <p>{@link GeoModel} used to render the Tankman transformation.</p>
 */
public class TankmanModel extends AbstractTransformationModel<Tankman> {

    public static ResourceLocation MODEL_WIDE = new ResourceLocation("devilfruits", "geo/transformations/gears/tankman.wide.geo.json");
    public static ResourceLocation MODEL_SLIM = new ResourceLocation("devilfruits", "geo/transformations/gears/tankman.slim.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits", "animations/transformations/gears/tankman.animation.json");

    @Override
    public ResourceLocation getTexture(Tankman transformationEntityIn) {
        if (transformationEntityIn.getTransformedUser() instanceof AbstractClientPlayer) {
            return ((AbstractClientPlayer) transformationEntityIn.getTransformedUser()).m_108560_();
        }
        // The fallback keys on the transformation entity's own m_20148_, not the user's, unlike
        // getModel, which keys its fallback on the user when one is present.
        return DefaultPlayerSkin.m_118627_(transformationEntityIn.m_20148_());
    }

    @Override
    public ResourceLocation getModel(Tankman transformationEntityIn) {
        // With no transformed entity the transformation itself stands in, so the lookup below
        // always has an entity to read.
        LivingEntity transformedUser = transformationEntityIn.hasTransformedEntity() ? transformationEntityIn.getTransformedUser() : transformationEntityIn;
        // Only an exact "slim" selects the slim geometry; any other string, including one with
        // different casing, falls to MODEL_WIDE.
        if ((transformedUser instanceof AbstractClientPlayer ? ((AbstractClientPlayer) transformedUser).m_108564_() : DefaultPlayerSkin.m_118629_(transformedUser.m_20148_())).equals("slim")) {
            return MODEL_SLIM;
        } else {
            return MODEL_WIDE;
        }
    }

    @Override
    public ResourceLocation getAnimation(Tankman transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(Tankman animatableIn, long instanceIdIn, AnimationState<Tankman> animationStateIn) {
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        this.getAnimationProcessor().getBone("ItemLeft").setHidden(true);
        this.getAnimationProcessor().getBone("ItemRight").setHidden(true);
    }
}
