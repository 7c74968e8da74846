/*
 * Renders the elephant transformation with GeckoLib, with extra handling for first-person view and
 * for held items. In first person, preRender moves and tilts the pose by one of four settings and
 * hides the body and head bones. The setting depends on the trunk ability state, the trunk
 * animation and what the entity holds. In other views those bones are shown again. Item placement
 * maps each hand slot to a side bone by the entity's arm side, then rotates the item by mirrored
 * angles.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.transformations.ElephantModel;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantTrunk;
import fr.telberio.devilfruits.common.entities.transformations.Elephant;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationController;

public class ElephantRenderer extends AbstractTransformationRenderer<Elephant> {

    public ElephantRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new ElephantModel());
        this.generateBlockAndItemGeoLayer();
    }

    @Override public void preRender(final PoseStack poseStackIn, final Elephant animatableIn, final BakedGeoModel modelIn, final MultiBufferSource bufferSourceIn, final VertexConsumer bufferIn, final boolean isReRenderIn, final float partialTickIn, final int packedLightIn, final int packedOverlayIn, final float redIn, final float greenIn, final float blueIn, final float alphaIn) {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);

        if (this.getRenderingType() == RenderingType.FIRST_PERSON) {

            // With no transformed user the pose offset is skipped, but the bones below are still
            // hidden.
            if (animatableIn.getTransformedUser() != null) {
                final AnimationController<AbstractTransformationEntity> trunkController = animatableIn.getController("trunk");
                // If the controller or its current animation is missing, the name is empty, so
                // only the other branches can match.
                final String currentAnimationName = trunkController != null && trunkController.getCurrentAnimation() != null ? trunkController.getCurrentAnimation().animation().name() : "";
                // The branches are checked in order, so the trunk-shooting state overrides the
                // slap animation and the held-item check.
                if (ElephantTrunk.isShootingTrunkContent(animatableIn.getTransformedUser())) {
                    poseStackIn.m_85837_(0, -4.5, -1);
                    poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-20));
                } else if (currentAnimationName.equals("attack.trunk_slap.trunk")) {
                    poseStackIn.m_85837_(0, -4, 4.5);
                    poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-90));
                } else if (animatableIn.m_21205_().m_41619_() && animatableIn.m_21206_().m_41619_()) {
                    poseStackIn.m_85837_(0, -3.5, 3);
                    poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-90));
                } else {
                    poseStackIn.m_85837_(0, -4, 4.5);
                    poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-100));
                }
            }

            // Hidden flags stay on the bones, which is why the third-person branch must clear them
            // again.
            modelIn.getBone("Body2").ifPresent(bone -> bone.setHidden(true));
            modelIn.getBone("Neck").ifPresent(bone -> bone.setHidden(true));
            modelIn.getBone("HeadCubes").ifPresent(bone -> bone.setHidden(true));
            modelIn.getBone("Ears").ifPresent(bone -> bone.setHidden(true));
        } else {
            // Clearing the flags here restores bones hidden during an earlier first-person frame.
            modelIn.getBone("Body2").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("Neck").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("HeadCubes").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("Ears").ifPresent(bone -> bone.setHidden(false));
        }
    }

    /**
     * The offhand uses the bone opposite the main hand. If the arm side is LEFT, the main hand
     * maps to LeftItem and the offhand to RightItem. Any other slot falls back to the base
     * renderer.
     */
    @Override public String getItemBoneName(final EquipmentSlot slotIn) {
        if (slotIn == EquipmentSlot.MAINHAND) {
            return animatable.m_5737_() == HumanoidArm.RIGHT ? "RightItem" : "LeftItem";
        } else if (slotIn == EquipmentSlot.OFFHAND) {
            return animatable.m_5737_() == HumanoidArm.LEFT ? "RightItem" : "LeftItem";
        } else {
            return super.getItemBoneName(slotIn);
        }
    }

    @Override protected void preItemRendering(final HumanoidArm renderedArmIn, final PoseStack poseStackIn, final GeoBone boneIn, final ItemStack stackIn, final Elephant animatableIn) {
        super.preItemRendering(renderedArmIn, poseStackIn, boneIn, stackIn, animatableIn);
        // The two arms get the same rotations with opposite signs, so items sit mirrored on each
        // side.
        if (renderedArmIn == HumanoidArm.RIGHT) {
            poseStackIn.m_252781_(Axis.f_252403_.m_252977_(-80));
            poseStackIn.m_252781_(Axis.f_252436_.m_252977_(-90));
        } else {
            poseStackIn.m_252781_(Axis.f_252403_.m_252977_(80));
            poseStackIn.m_252781_(Axis.f_252436_.m_252977_(90));
        }
    }

    public float getShadowRadius() {
        // The largest fixed radius among these transformation renderers.
        return 1.8F;
    }
}
