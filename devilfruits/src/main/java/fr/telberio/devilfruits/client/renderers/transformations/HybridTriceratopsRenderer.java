/*
 * Renders the hybrid triceratops transformation with GeckoLib. In first person, preRender chooses
 * one of two pose settings by sprint state and hides the head, lower-body and torso bones. In
 * other views it shows those bones again. Held items map to a side bone from the entity's arm
 * side, and slots other than the two hands use the base renderer's choice.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.transformations.HybridTriceratopsModel;
import fr.telberio.devilfruits.common.entities.transformations.HybridTriceratops;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;

import software.bernie.geckolib.cache.object.BakedGeoModel;

public class HybridTriceratopsRenderer extends AbstractTransformationRenderer<HybridTriceratops> {

    public HybridTriceratopsRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new HybridTriceratopsModel());
        this.generateBlockAndItemGeoLayer();
    }

    @Override public void preRender(final PoseStack poseStackIn, final HybridTriceratops animatableIn, final BakedGeoModel modelIn, final MultiBufferSource bufferSourceIn, final VertexConsumer bufferIn, final boolean isReRenderIn, final float partialTickIn, final int packedLightIn, final int packedOverlayIn, final float redIn, final float greenIn, final float blueIn, final float alphaIn) {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);

        if (this.getRenderingType() == RenderingType.FIRST_PERSON) {

            // Sprint state is sampled at the partial tick, so the switch between the two settings
            // follows the interpolated frame.
            if (animatable.isSprinting(partialTickIn)) {
                // When sprinting, the offset is 2 units higher than the standing value of -3.5,
                // and the tilt is twice as steep, -90 against -45.
                poseStackIn.m_85837_(0, -1.5, 4);
                poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-90));
            } else {
                poseStackIn.m_85837_(0, -3.5, 4);
                poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-45));
            }

            // The hidden flags persist on the bones, so the third-person branch below has to clear
            // them.
            model.getBone("Head").ifPresent(bone -> bone.setHidden(true));
            model.getBone("Lowerbody").ifPresent(bone -> bone.setHidden(true));
            model.getBone("Torso").ifPresent(bone -> bone.setHidden(true));
        } else {
            // Un-hiding here restores the bones after a first-person frame hid them.
            model.getBone("Head").ifPresent(bone -> bone.setHidden(false));
            model.getBone("Lowerbody").ifPresent(bone -> bone.setHidden(false));
            model.getBone("Torso").ifPresent(bone -> bone.setHidden(false));
        }
    }

    @Override public String getItemBoneName(final EquipmentSlot slotIn) {
        if (slotIn == EquipmentSlot.MAINHAND) {
            // The main hand takes the bone on the entity's arm side and the offhand takes the
            // other. For example, LEFT maps the main hand to LeftItem and the offhand to
            // RightItem.
            return animatable.m_5737_() == HumanoidArm.RIGHT ? "RightItem" : "LeftItem";
        } else if (slotIn == EquipmentSlot.OFFHAND) {
            return animatable.m_5737_() == HumanoidArm.LEFT ? "RightItem" : "LeftItem";
        } else {
            return super.getItemBoneName(slotIn);
        }
    }

    public float getShadowRadius() {
        // Same fixed radius as the allosaurus, smaller than either elephant form.
        return 1.0F;
    }

}
