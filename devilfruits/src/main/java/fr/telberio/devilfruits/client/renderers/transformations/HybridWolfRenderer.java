/*
 * Draws the hybrid wolf form through the shared transformation renderer, using a wolf model and a
 * generated block-and-item layer. On each frame, preRender adjusts the pose and hides body bones
 * for first-person views, and restores those bones for every other view. getItemBoneName sends the
 * two hand slots to the model's item bones according to the m_5737_ side.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.transformations.HybridWolfModel;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.HybridWolfPredatorLeap;
import fr.telberio.devilfruits.common.entities.transformations.HybridWolf;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;

import software.bernie.geckolib.cache.object.BakedGeoModel;

public class HybridWolfRenderer extends AbstractTransformationRenderer<HybridWolf>
{
    public HybridWolfRenderer(EntityRendererProvider.Context renderManagerIn)
    {
        super(renderManagerIn, new HybridWolfModel());

        // Of the renderers in this package, only this one and the phoenix renderer make this call;
        // the light cloud and light sphere renderers skip it.
        this.generateBlockAndItemGeoLayer();
    }

    @Override
    public void preRender(PoseStack poseStackIn, HybridWolf animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);

        // The hidden flag is stored on the model's bones and nothing else in this method resets
        // it, so the else branch must unhide the same three bones; otherwise they would stay
        // missing after leaving first person.
        if(this.getRenderingType() == RenderingType.FIRST_PERSON)
        {
            // The last component is 1.5 while sprinting and 2.6 otherwise.
            poseStackIn.m_85837_(0,-2.9, animatableIn.isSprinting(partialTickIn) ? 1.5 : 2.6);
            poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-45F));

            this.model.getBone("ChestCube").ifPresent(bone -> bone.setHidden(true));
            this.model.getBone("NeckHead").ifPresent(bone -> bone.setHidden(true));
            this.model.getBone("LoweBody").ifPresent(bone -> bone.setHidden(true));

            // An active predator leap adds a further -0.6 on the last component, for example 1.5
            // and then -0.6 for a sprinting leap. A missing transformed user skips this step.
            if(animatableIn.getTransformedUser() != null && HybridWolfPredatorLeap.isUsingHybridWolfPredatorLeap(animatableIn.getTransformedUser()))
            {
                poseStackIn.m_85837_(0,0,-0.6);
            }
        }
        else
        {
            this.model.getBone("ChestCube").ifPresent(bone -> bone.setHidden(false));
            this.model.getBone("NeckHead").ifPresent(bone -> bone.setHidden(false));
            this.model.getBone("LoweBody").ifPresent(bone -> bone.setHidden(false));
        }
    }

    @Override
    public String getItemBoneName(EquipmentSlot slotIn)
    {
        // Mainhand goes to the bone on the m_5737_ side and offhand to the other: with RIGHT,
        // mainhand is RightItem and offhand LeftItem; with LEFT, mainhand is LeftItem and offhand
        // RightItem. Other slots use the base mapping.
        if (slotIn == EquipmentSlot.MAINHAND)
            return this.animatable.m_5737_() == HumanoidArm.RIGHT ? "RightItem" : "LeftItem";

        else if (slotIn == EquipmentSlot.OFFHAND)
            return this.animatable.m_5737_() == HumanoidArm.LEFT ? "RightItem" : "LeftItem";

        return super.getItemBoneName(slotIn);
    }

    public float getShadowRadius()
    {
        // A fixed radius of 1, twice the phoenix's 0.5; both light forms return 0.
        return 1;
    }
}
