/*
 * Renders the hybrid elephant transformation with GeckoLib. In first person, preRender applies one
 * fixed offset and tilt and hides the torso, chest, neck-head and lower-body bones. In other views
 * it shows them again. Held items go to a side bone chosen from the entity's arm side. The main
 * hand follows that side and the offhand takes the other one, and the other slots defer to the
 * base renderer.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.transformations.HybridElephantModel;
import fr.telberio.devilfruits.common.entities.transformations.HybridElephant;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;

import software.bernie.geckolib.cache.object.BakedGeoModel;

public class HybridElephantRenderer extends AbstractTransformationRenderer<HybridElephant> {

    public HybridElephantRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new HybridElephantModel());
        this.generateBlockAndItemGeoLayer();
    }

    @Override public void preRender(final PoseStack poseStackIn, final HybridElephant animatableIn, final BakedGeoModel modelIn, final MultiBufferSource bufferSourceIn, final VertexConsumer bufferIn, final boolean isReRenderIn, final float partialTickIn, final int packedLightIn, final int packedOverlayIn, final float redIn, final float greenIn, final float blueIn, final float alphaIn) {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);

        // First person uses a single fixed pose setting, with no dependence on animation or held
        // items.
        if (this.getRenderingType() == RenderingType.FIRST_PERSON) {
            poseStackIn.m_85837_(0, -2.5, 4);
            poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-60));

            // Hiding these bones keeps the body out of the first-person view. The flag stays on
            // each bone, which is why the other branch must restore it.
            modelIn.getBone("Torso").ifPresent(bone -> bone.setHidden(true));
            modelIn.getBone("Chest").ifPresent(bone -> bone.setHidden(true));
            modelIn.getBone("Neck_Head").ifPresent(bone -> bone.setHidden(true));
            modelIn.getBone("LowerBody").ifPresent(bone -> bone.setHidden(true));
        } else {
            // Un-hiding on every non-first-person frame undoes any hiding left from a previous
            // first-person frame.
            modelIn.getBone("Torso").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("Chest").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("Neck_Head").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("LowerBody").ifPresent(bone -> bone.setHidden(false));
        }
    }

    @Override public String getItemBoneName(final EquipmentSlot slotIn) {
        if (slotIn == EquipmentSlot.MAINHAND) {
            // With a RIGHT arm side, the main hand maps to RightItem and the offhand to LeftItem.
            return animatable.m_5737_() == HumanoidArm.RIGHT ? "RightItem" : "LeftItem";
        } else if (slotIn == EquipmentSlot.OFFHAND) {
            return animatable.m_5737_() == HumanoidArm.LEFT ? "RightItem" : "LeftItem";
        } else {
            return super.getItemBoneName(slotIn);
        }
    }

    public float getShadowRadius() {
        // A fixed shadow size, between the allosaurus's and the elephant's.
        return 1.5F;
    }

}
