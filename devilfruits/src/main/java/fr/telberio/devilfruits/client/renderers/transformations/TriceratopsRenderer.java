/*
 * Renders the triceratops transformation through its geo model. In first person it offsets the
 * pose, hides the head bones and tilts the neck while sprinting. In third person, held items go on
 * dedicated item bones, and each item is turned in opposite directions for the two arms. The bone
 * visibility changes are made on this.model, so the non-first-person branch shows the head bones
 * again.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.transformations.TriceratopsModel;
import fr.telberio.devilfruits.common.entities.transformations.Triceratops;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class TriceratopsRenderer extends AbstractTransformationRenderer<Triceratops> {
    
    public TriceratopsRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new TriceratopsModel());
        this.generateBlockAndItemGeoLayer();
    }

    @Override
    public void preRender(PoseStack poseStackIn, Triceratops animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn) {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
        if (this.getRenderingType() == RenderingType.FIRST_PERSON) {
            // First person uses the offset (0, -2.4, -2.65) and hides three head bones. The neck
            // bone's X rotation is set only when the entity reports sprinting at this partial
            // tick.
            poseStackIn.m_85837_(0, -2.4D, -2.65D);
            this.model.getBone("HeadCircle").ifPresent(bone -> bone.setHidden(true));
            this.model.getBone("HeadBones").ifPresent(bone -> bone.setHidden(true));
            this.model.getBone("FrontHorn").ifPresent(bone -> bone.setHidden(true));
            this.model.getBone("NeckHead").ifPresent(bone -> {
                if (animatable.isSprinting(partialTickIn)) {
                    bone.setRotX(-0.15915494F);
                }
            });
        } else {
            // Other views show the three head bones again, since a hidden flag set in first person
            // stays set on the model.
            this.model.getBone("HeadCircle").ifPresent(bone -> bone.setHidden(false));
            this.model.getBone("HeadBones").ifPresent(bone -> bone.setHidden(false));
            this.model.getBone("FrontHorn").ifPresent(bone -> bone.setHidden(false));
        }
    }

    @Override
    public String getItemBoneName(EquipmentSlot slotIn) {
        // Only third person maps hands to RightItem and LeftItem. A RIGHT value from m_5737_()
        // gives the main hand RightItem and the off hand LeftItem, and LEFT swaps them. First
        // person and any other slot fall back to the parent's naming.
        if (this.getRenderingType() == RenderingType.THIRD_PERSON) {
            if (slotIn == EquipmentSlot.MAINHAND) {
                return this.animatable.m_5737_() == HumanoidArm.RIGHT ? "RightItem" : "LeftItem";
            } else if (slotIn == EquipmentSlot.OFFHAND) {
                return this.animatable.m_5737_() == HumanoidArm.LEFT ? "RightItem" : "LeftItem";
            }
        }
        return super.getItemBoneName(slotIn);
    }

    @Override
    protected void preItemRendering(HumanoidArm renderedArmIn, PoseStack poseStackIn, GeoBone boneIn, ItemStack stackIn, Triceratops animatableIn) {
        super.preItemRendering(renderedArmIn, poseStackIn, boneIn, stackIn, animatableIn);
        // Runs after the parent's item setup, so this rotation stacks on top of it: -90 for the
        // right arm and 90 for the left, mirroring the two sides.
        if (renderedArmIn == HumanoidArm.RIGHT) {
            poseStackIn.m_252781_(Axis.f_252403_.m_252977_(-90.F));
        } else {
            poseStackIn.m_252781_(Axis.f_252403_.m_252977_(90.F));
        }
    }

    /**
     * A radius of 1, the largest of the three transformation renderers here.
     */
    public float getShadowRadius() {
        return 1F;
    }
}
