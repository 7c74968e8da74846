/*
 * Chooses the texture and bone visibility for the phoenix-instinct transformation. getTexture
 * tries three sources in a fixed order: the transformed client player's m_108560_, then a brand
 * variant, then the default. setCustomAnimations lets the base model run and then hides every item
 * and armor bone. For a client user it then shows either the slim or the large arm and sleeve
 * bones, based on an entry looked up by the user's m_20148_.
 */
package fr.telberio.devilfruits.client.models.transformations;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixBrand;
import fr.telberio.devilfruits.common.entities.transformations.PhoenixInstinctEntity;
import fr.telberio.speedscore.common.dependencies.geckolib.client.models.AbstractTransformationModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;

public class PhoenixInstinctModel extends AbstractTransformationModel<PhoenixInstinctEntity> {
    /**
     * Returned instead of TEXTURE only while PhoenixBrand.isUsingAbility is true for the
     * transformed user and the human-form branch did not apply.
     */
    public static ResourceLocation TEXTURE_PHOENIX_BRAND = new ResourceLocation("devilfruits","textures/entity/transformations/phoenix_instinct_variant1.png");
    public static ResourceLocation TEXTURE = new ResourceLocation("devilfruits","textures/entity/transformations/phoenix_instinct.png");
    public static ResourceLocation MODEL = new ResourceLocation("devilfruits","geo/transformations/phoenix_instinct.geo.json");
    public static ResourceLocation ANIMATIONS = new ResourceLocation("devilfruits","animations/transformations/phoenix_instinct.animation.json");

    @Override
    public ResourceLocation getTexture(PhoenixInstinctEntity transformationEntityIn) {
        // This branch wins over the brand check: when the human form is being rendered for a
        // client player, that player's m_108560_ is used even if the brand ability is active.
        if(transformationEntityIn.isRenderingHumanForm() && transformationEntityIn.getTransformedUser() instanceof AbstractClientPlayer) {
            AbstractClientPlayer transformedPlayer = (AbstractClientPlayer) transformationEntityIn.getTransformedUser();
            return transformedPlayer.m_108560_();
        }
        // hasTransformedEntity is checked before the user is passed to PhoenixBrand, so an entity
        // with no user falls through to TEXTURE.
        if(transformationEntityIn.hasTransformedEntity() && PhoenixBrand.isUsingAbility(transformationEntityIn.getTransformedUser())) {
            return TEXTURE_PHOENIX_BRAND;
        }
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModel(PhoenixInstinctEntity transformationEntityIn) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimation(PhoenixInstinctEntity transformationEntityIn) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(PhoenixInstinctEntity animatableIn, long instanceIdIn, AnimationState<PhoenixInstinctEntity> animationStateIn) {
        super.setCustomAnimations(animatableIn, instanceIdIn, animationStateIn);
        // All eight item bones are hidden on every pass, whoever the user is.
        this.getAnimationProcessor().getBone("LeftFootItem").setHidden(true);
        this.getAnimationProcessor().getBone("LeftLegItem").setHidden(true);
        this.getAnimationProcessor().getBone("LeftHandItem").setHidden(true);
        this.getAnimationProcessor().getBone("LeftWingItem").setHidden(true);
        this.getAnimationProcessor().getBone("RightLegItem").setHidden(true);
        this.getAnimationProcessor().getBone("RightFootItem").setHidden(true);
        this.getAnimationProcessor().getBone("RightHandItem").setHidden(true);
        this.getAnimationProcessor().getBone("RightWingItem").setHidden(true);


        // The eight armor bones are likewise hidden unconditionally after the base pass.
        this.getAnimationProcessor().getBone("armorBipedLeftFoot").setHidden(true);
        this.getAnimationProcessor().getBone("armorBipedRightFoot").setHidden(true);
        this.getAnimationProcessor().getBone("armorBipedLeftLeg").setHidden(true);
        this.getAnimationProcessor().getBone("armorBipedRightLeg").setHidden(true);
        this.getAnimationProcessor().getBone("armorBipedBody").setHidden(true);
        this.getAnimationProcessor().getBone("armorBipedRightArm").setHidden(true);
        this.getAnimationProcessor().getBone("armorBipedLeftArm").setHidden(true);
        this.getAnimationProcessor().getBone("armorBipedHead").setHidden(true);
        // For a user that is not an AbstractClientPlayer, this method leaves the slim and large
        // bones in whatever state they already had.
        if (animatableIn.getTransformedUser() instanceof AbstractClientPlayer) {
            // The entry is looked up twice, once for the null test and once for the comparison. A
            // null entry or any value other than "slim" goes to the else branch.
            if (Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getTransformedUser().m_20148_()) != null && Minecraft.m_91087_().m_91403_().m_104949_(animatableIn.getTransformedUser().m_20148_()).m_105336_().equals("slim")) {
                // Slim case: the large arm and sleeve bones are hidden and the slim ones shown.
                // Both sets are written, so the outcome does not depend on which branch ran last.
                this.getAnimationProcessor().getBone("large_left_arm").setHidden(true);
                this.getAnimationProcessor().getBone("large_left_sleeve").setHidden(true);
                this.getAnimationProcessor().getBone("large_right_arm").setHidden(true);
                this.getAnimationProcessor().getBone("large_right_sleeve").setHidden(true);
                this.getAnimationProcessor().getBone("slim_left_arm").setHidden(false);
                this.getAnimationProcessor().getBone("slim_left_sleeve").setHidden(false);
                this.getAnimationProcessor().getBone("slim_right_arm").setHidden(false);
                this.getAnimationProcessor().getBone("slim_right_sleeve").setHidden(false);
            } else {
                // Default case: the four slim bones are hidden and the four large ones shown. This
                // also covers players with no looked-up entry.
                this.getAnimationProcessor().getBone("slim_left_arm").setHidden(true);
                this.getAnimationProcessor().getBone("slim_left_sleeve").setHidden(true);
                this.getAnimationProcessor().getBone("slim_right_arm").setHidden(true);
                this.getAnimationProcessor().getBone("slim_right_sleeve").setHidden(true);
                this.getAnimationProcessor().getBone("large_left_arm").setHidden(false);
                this.getAnimationProcessor().getBone("large_left_sleeve").setHidden(false);
                this.getAnimationProcessor().getBone("large_right_arm").setHidden(false);
                this.getAnimationProcessor().getBone("large_right_sleeve").setHidden(false);
            }
        }
    }
}
