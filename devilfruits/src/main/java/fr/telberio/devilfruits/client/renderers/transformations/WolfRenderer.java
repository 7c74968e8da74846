/*
 * Renders the wolf transformation through its geo model. Outside first person it drives the leg
 * and tail bones on each pass from the walk animation of the transformed user. Held items resolve
 * to dedicated item bones in third person. After the parent's item setup, each item gets a
 * rotation and a small offset that mirror between the two arms. In first person, or with no
 * transformed user, preRender changes no bone.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.transformations.WolfModel;
import fr.telberio.devilfruits.common.entities.transformations.Wolf;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class WolfRenderer extends AbstractTransformationRenderer<Wolf> {

    public WolfRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new WolfModel());
        this.generateBlockAndItemGeoLayer();
    }

    @Override
    public void preRender(PoseStack poseStackIn, Wolf animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn) {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);
        if (this.getRenderingType() != RenderingType.FIRST_PERSON) {
            // With no transformed user there is no walk data to read, so the bone work is skipped.
            final LivingEntity transformedUser = animatableIn.getTransformedUser();
            if (transformedUser != null) {
                // Leg and tail swing driven by the user's walk animation
                final float limbSwingAmount = transformedUser.f_267362_.m_267711_(partialTickIn);
                final float limbSwing = transformedUser.f_267362_.m_267590_(partialTickIn);
                // Legs move in diagonal pairs: right front and left back add π to the phase 0.6662
                // × limbSwing, which puts them half a cycle from left front and right back. At
                // limbSwing 10 the phases are about 6.66 and 9.80. Each result is scaled by 1.4
                // and by limbSwingAmount, so an amount of 0 gives 0 for every leg.
                this.model.getBone("RightFrontLeg").ifPresent(bone -> bone.setRotX(Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount));
                this.model.getBone("LeftFrontLeg").ifPresent(bone -> bone.setRotX(Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount));
                this.model.getBone("RightBackLeg").ifPresent(bone -> bone.setRotX(Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount));
                this.model.getBone("LeftBackLeg").ifPresent(bone -> bone.setRotX(Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount));
                // Tail pitch is fixed at -π/5, about -0.63. Its yaw uses the unshifted phase, so
                // it swings in step with the left front and right back legs.
                this.model.getBone("Tail").ifPresent(bone -> bone.setRotX((float) -Math.PI / 5F));
                this.model.getBone("Tail").ifPresent(bone -> bone.setRotY(Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount));
            }
        }
    }

    @Override
    public String getItemBoneName(EquipmentSlot slotIn) {
        // Same mapping as the triceratops, and only in third person. RIGHT from m_5737_() sends
        // the main hand to RightItem, and LEFT swaps them. Other views and slots use the parent's
        // name.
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
    protected void preItemRendering(HumanoidArm renderedArmIn, PoseStack poseStackIn, GeoBone boneIn, ItemStack stackIn, Wolf animatableIn) {
        super.preItemRendering(renderedArmIn, poseStackIn, boneIn, stackIn, animatableIn);
        // Right arm gets -90 and then (0.05, 0.1, -0.1). Left arm gets 90 and then the same offset
        // with X negated, so the two hands mirror. Both are applied after the parent's item setup.
        if (renderedArmIn == HumanoidArm.RIGHT) {
            poseStackIn.m_252781_(Axis.f_252403_.m_252977_(-90.F));
            poseStackIn.m_85837_(0.05D, 0.1D, -0.1D);
        } else {
            poseStackIn.m_252781_(Axis.f_252403_.m_252977_(90.F));
            poseStackIn.m_85837_(-0.05D, 0.1D, -0.1D);
        }
    }

    /**
     * A radius of 0.5, between the Thunder God's 0 and the triceratops's 1.
     */
    public float getShadowRadius() {
        return 0.5F;
    }
}
