/*
 * Draws the Thunder God transformation through its geo model at the fixed light value the existing
 * comment calls full brightness, in up to three passes per frame, and reshapes the first-person
 * view. The render entry stores the entity and renders once with the user-skin layer flag on. It
 * then clears the flag, hands off to the parent render, and renders again when the entity reports
 * its charged layer. preRender sets the pose and bone visibility on each pass, and the item bone
 * lookup reads the entity stored by the render entry.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.transformations.ThunderGodModel;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ThunderGod;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.AccumulatedChargesEffect;
import fr.telberio.devilfruits.common.entities.transformations.ThunderGodEntity;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;

public class ThunderGodRenderer extends AbstractTransformationRenderer<ThunderGodEntity> {
    
    public ThunderGodRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new ThunderGodModel());
        this.generateBlockAndItemGeoLayer();
    }

    @Override
    public void m_7392_(ThunderGodEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferSourceIn, int packedLightIn) {

        // Stored before any pass so getItemBoneName, which reads this.animatable, sees the entity
        // being drawn now and not one from an earlier call.
        this.animatable = entityIn;
        // Always rendered at full brightness
        entityIn.setUserSkinLayerRenderingState(true);
        defaultRender(poseStackIn, entityIn, bufferSourceIn, null, null, entityYawIn, partialTickIn, 15728880);
        // Cleared before the parent pass so only the first pass draws with the flag set; the flag
        // lives on the entity, so leaving it on would carry into later passes and frames.
        entityIn.setUserSkinLayerRenderingState(false);
        super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferSourceIn, 15728880);
        if (entityIn.isRenderingChargedLayer()) {
            defaultRender(poseStackIn, entityIn, bufferSourceIn, null, null, entityYawIn, partialTickIn, 15728880);
        }
    }

    @Override
    public void preRender(PoseStack poseStackIn, ThunderGodEntity animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn) {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
        // While the transformation controller exists and its animation has not finished, the pose
        // gets (0, -4.8, 1) and 5. Once the animation has finished, or when there is no such
        // controller, it gets (0, -3.5, 3.3) and 45.
        if (this.getRenderingType() == RenderingType.FIRST_PERSON) {
            if (animatableIn.getController("transformation") != null && !animatableIn.getController("transformation").hasAnimationFinished()) {
                poseStackIn.m_85837_(0, -4.8D, 1);
                poseStackIn.m_252781_(Axis.f_252495_.m_252977_(5f));
            } else {
                poseStackIn.m_85837_(0, -3.5D, 3.3D);
                poseStackIn.m_252781_(Axis.f_252495_.m_252977_(45f));
            }

            final LivingEntity abilityUser = animatableIn.hasTransformedEntity() ? animatableIn.getTransformedUser() : animatableIn;
            // The effect is read from the transformed user when there is one, else from this
            // entity. The level counts only while charges are consumed under the Thunder God tag;
            // otherwise it is 0 and no tier below applies.
            final float accumulatedEnergyLevel = AccumulatedChargesEffect.isConsumingAccumulatedCharges(abilityUser, ThunderGod.ACCUMULATED_CHARGES_CONSUMPTION_TAG) ? AccumulatedChargesEffect.getAccumulatedEnergyLevel(abilityUser) : 0;
            // Tiers are exclusive and checked from the top: a level of 7 gets only (0, -2.5, 0), a
            // level of 4 gets only (0, -2, 0.2), and a level under 3 gets neither. Either offset
            // stacks on the phase values above.
            if (accumulatedEnergyLevel >= 6) {
                poseStackIn.m_85837_(0, -2.5D, 0);
            } else if (accumulatedEnergyLevel >= 3) {
                poseStackIn.m_85837_(0, -2D, 0.2D);
            }
            // Head, full body and legs are hidden in first person. A hidden flag stays set on the
            // model until changed, so the else branch shows them again for other views.
            modelIn.getBone("Head").ifPresent(bone -> bone.setHidden(true));
            modelIn.getBone("FullBody").ifPresent(bone -> bone.setHidden(true));
            modelIn.getBone("Legs").ifPresent(bone -> bone.setHidden(true));
        } else {
            modelIn.getBone("Head").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("FullBody").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("Legs").ifPresent(bone -> bone.setHidden(false));
        }
    }

    public float getShadowRadius() {
        return 0F;
    }

    /**
     * Relies on this.animatable set by the render entry. A RIGHT value from m_5737_() puts the
     * main hand on RightHandItem and the off hand on LeftHandItem, and a LEFT value swaps both.
     * Any other slot gets an empty name.
     */
    @Override
    public String getItemBoneName(EquipmentSlot slotIn) {
        if (slotIn == EquipmentSlot.MAINHAND) {
            return this.animatable.m_5737_() == HumanoidArm.RIGHT ? "RightHandItem" : "LeftHandItem";
        } else if (slotIn == EquipmentSlot.OFFHAND) {
            return this.animatable.m_5737_() == HumanoidArm.LEFT ? "RightHandItem" : "LeftHandItem";
        }
        return "";
    }
}
