/*
 * Renders the Boundman transformation entity and poses its model bones each frame from the
 * transformed user's state. The constructor attaches the model and render layers. preRender hides
 * or offsets bones in first person, and in third person tilts the body and arms to the user's
 * pitch while certain animations or flight are active. getItemBoneName picks the hand bone for
 * held items based on the animatable's main arm.
 */
package fr.telberio.devilfruits.client.renderers.transformations.gears;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.transformations.gears.GeoBoundmanSteamLayer;
import fr.telberio.devilfruits.client.models.transformations.gears.BoundmanModel;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.BoundmanFlight;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.devilfruits.common.entities.transformations.gears.Boundman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import java.util.Optional;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationController;

/**
 * Generic over Boundman, so the animatable in each callback is the transformation entity, not the
 * player using it.
 */
public class BoundmanRenderer extends AbstractTransformationRenderer<Boundman> {
    /**
     * Layers are added in this order, so the block/item layer, then the steam layer, then any
     * layers from the Haki Rise dependency are registered after the model is set.
     */
    public BoundmanRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new BoundmanModel());
        generateBlockAndItemGeoLayer();
        addRenderLayer(new GeoBoundmanSteamLayer<>(this));
        DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.registerBoundmanLayers(this);
    }

    @Override
    public void preRender(PoseStack poseStack, Boundman animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        if (animatable.hasTransformedEntity()) {
            LivingEntity transformedUser = animatable.getTransformedUser();

            AnimationController<?> globalController = animatable.getController("global");

            Optional<GeoBone> headBone = model.getBone("Head");
            // The head is shown again on every frame, so a head hidden during a first-person frame
            // does not stay hidden in later third-person frames.
            headBone.get().setHidden(false);

            // In first person the whole body bone is moved so it sits right for the camera. With
            // BoundmanFlight active and m_20142_ true it goes to (Y -5, Z 5); with flight alone to
            // (-33, 1); otherwise to (-35, 1).
            if (this.getRenderingType() == RenderingType.FIRST_PERSON) {
                Optional<GeoBone> mainBone = model.getBone("codeBoundman");
                if (mainBone.isPresent()) {
                    if (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY)) {
                        if (transformedUser.m_20142_()) {
                            mainBone.get().setPosY(-5);
                            mainBone.get().setPosZ(5);
                        } else {
                            mainBone.get().setPosY(-33);
                            mainBone.get().setPosZ(1);
                        }
                    } else {
                        mainBone.get().setPosY(-35);
                        mainBone.get().setPosZ(1);
                    }
                }
                if (headBone.isPresent()) {
                    headBone.get().setHidden(true);
                }
            } else if (this.getRenderingType() == RenderingType.THIRD_PERSON) {
                // In third person the body follows the user's pitch while the "culverin" animation
                // is running on the global controller, or while flying with m_20142_ true.
                if ((globalController != null
                        && globalController.getAnimationState() == AnimationController.State.RUNNING
                        && globalController.getCurrentAnimation() != null && globalController.getCurrentAnimation().animation().name().equals("culverin")) ||
                        (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY) && transformedUser.m_20142_())) {
                    Optional<GeoBone> codeBoundmanBone = model.getBone("codeBoundman");
                    if (codeBoundmanBone.isPresent()) {
                        // The pitch is negated and turned from degrees to radians; a pitch of 30
                        // becomes about -0.524.
                        codeBoundmanBone.get().setRotX((float) (-transformedUser.m_5686_(partialTick) * 0.017453292519943295));
                    }
                }

                AnimationController<?> armsController = animatable.getController("arms");

                // An empty name is used when the arms controller is missing, stopped or has no
                // animation, so none of the Kong animation checks below can match.
                String armsAnimation = armsController == null || armsController.getAnimationState() != AnimationController.State.RUNNING || armsController.getCurrentAnimation() == null ? "" : armsController.getCurrentAnimation().animation().name();

                if (armsAnimation.equals("kong_organ.start") || armsAnimation.equals("kong_organ.active") || armsAnimation.equals("kong_organ.strike") || armsAnimation.equals("kong_gatling")) {
                    if (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY) && transformedUser.m_20142_()) {
                        Optional<GeoBone> bone = model.getBone("codeArms");
                        if (bone.isPresent()) {
                            // Pi over two, so during flight with m_20142_ true the arms are held
                            // at a fixed 90 degrees instead of following the pitch.
                            bone.get().setRotX(1.5707964F);
                        }
                    } else {
                        Optional<GeoBone> bone = model.getBone("codeArms");
                        if (bone.isPresent()) {
                            bone.get().setRotX((float) (-transformedUser.m_5686_(partialTick) * 0.017453292519943295));
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getItemBoneName(EquipmentSlot slotIn) {
        // The main hand uses the bone on the same side as the main arm, and the offhand the
        // opposite one. A left main arm therefore puts the main-hand item on ItemLeft and the
        // offhand item on ItemRight.
        if (slotIn == EquipmentSlot.MAINHAND) {
            return this.animatable.m_5737_() == HumanoidArm.RIGHT ? "ItemRight" : "ItemLeft";
        } else if (slotIn == EquipmentSlot.OFFHAND) {
            return this.animatable.m_5737_() == HumanoidArm.LEFT ? "ItemRight" : "ItemLeft";
        }

        return super.getItemBoneName(slotIn);
    }

    /**
     * A fixed shadow radius of half a block.
     */
    public float getShadowRadius() {
        return 0.5f;
    }
}
