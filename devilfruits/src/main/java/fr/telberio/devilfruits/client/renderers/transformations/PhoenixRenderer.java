/*
 * Draws the phoenix form and reshapes it for each view and ability state. In first person,
 * preRender picks one of three bone sets and pose offsets, depending on whether the transformed
 * user is flying, is using the brand ability, or neither. In other views it may tilt the whole
 * body with the user's pitch, and then shows every bone again. getItemBoneName and
 * preItemRendering decide where held items sit, moving them from the wing bones to the foot bones
 * while flying and rotating them to match.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.models.transformations.PhoenixModel;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixBrand;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractFlyingDash;
import fr.telberio.devilfruits.common.entities.transformations.Phoenix;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import java.util.Optional;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class PhoenixRenderer extends AbstractTransformationRenderer<Phoenix>
{
    public PhoenixRenderer(EntityRendererProvider.Context renderManagerIn)
    {
        super(renderManagerIn, new PhoenixModel());

        this.generateBlockAndItemGeoLayer();
    }

    @Override
    public void preRender(PoseStack poseStackIn, Phoenix animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);

        if (this.getRenderingType() == RenderingType.FIRST_PERSON)
        {
            // With no transformed entity, this method changes neither the bones nor the pose in
            // first person.
            if(animatableIn.hasTransformedEntity())
            {
                LivingEntity transformedUser = animatableIn.getTransformedUser();

                // Flight is checked before the brand ability, so a user doing both gets the flight
                // branch. Both branches apply the same bones and the same (0, -1.5, 1) offset with
                // a 35 degree turn.
                if(AbstractFlightEffect.isFlying(transformedUser, PhoenixFlightEffect.KEY))
                {
                    modelIn.getBone("Rightthigh").ifPresent(bone -> bone.setHidden(false));
                    modelIn.getBone("Leftthigh").ifPresent(bone -> bone.setHidden(false));
                    modelIn.getBone("UpperBodyPart").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("UpperBackFlames").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Neck").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("LowerBodyPart").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("LowerBackFlames").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Tail").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Beeds").ifPresent(bone -> bone.setHidden(true));

                    poseStackIn.m_252880_(0.0F,-1.5F,1.0F);
                    poseStackIn.m_252781_(Axis.f_252495_.m_252977_(35.0F));
                }

                else if(PhoenixBrand.isUsingAbility(transformedUser))
                {
                    modelIn.getBone("Rightthigh").ifPresent(bone -> bone.setHidden(false));
                    modelIn.getBone("Leftthigh").ifPresent(bone -> bone.setHidden(false));
                    modelIn.getBone("UpperBodyPart").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("UpperBackFlames").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Neck").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("LowerBodyPart").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("LowerBackFlames").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Tail").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Beeds").ifPresent(bone -> bone.setHidden(true));

                    poseStackIn.m_252880_(0.0F,-1.5F,1.0F);
                    poseStackIn.m_252781_(Axis.f_252495_.m_252977_(35.0F));
                }

                else
                {
                    // When the user is neither flying nor branding, all nine toggled bones are
                    // hidden, including both thighs.
                    modelIn.getBone("UpperBodyPart").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("UpperBackFlames").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Neck").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("LowerBodyPart").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("LowerBackFlames").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Tail").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Beeds").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Rightthigh").ifPresent(bone -> bone.setHidden(true));
                    modelIn.getBone("Leftthigh").ifPresent(bone -> bone.setHidden(true));

                    // The idle pose is used only when no attack is starting and none is running.
                    // Either attack flag switches to the second offset, with a 15 degree turn in
                    // place of 170.
                    if(!animatableIn.shouldStartAttack() && !animatableIn.isAttacking())
                    {
                        poseStackIn.m_252880_(0.0F,-0.2F,-0.5F);
                        poseStackIn.m_252781_(Axis.f_252495_.m_252977_(170.0F));
                    }

                    else
                    {
                        poseStackIn.m_252880_(0.0F,-2.8F,0.8F);
                        poseStackIn.m_252781_(Axis.f_252495_.m_252977_(15.0F));
                    }
                }
            }
        }
        else
        {
            if(animatableIn.hasTransformedEntity())
            {
                LivingEntity transformedUser = animatableIn.getTransformedUser();

                // The body tilt needs a transformed user and one of three conditions: flying with
                // the phoenix flight effect while m_20142_ is true, fly-dashing, or using the
                // brand ability. Flying without m_20142_ does not tilt.
                if((AbstractFlightEffect.isFlying(transformedUser, PhoenixFlightEffect.KEY) && transformedUser.m_20142_()) || AbstractFlyingDash.isFlyDashing(transformedUser) || PhoenixBrand.isUsingAbility(transformedUser))
                {
                    // If the model has no Phoenix bone, nothing is tilted.
                    Optional<GeoBone> bone = modelIn.getBone("Phoenix");

                    // Tilt the body with the user's pitch (degrees to radians)
                    bone.ifPresent(b -> b.setRotX((float) (-transformedUser.m_5686_(partialTickIn) * 0.017453292519943295)));
                }
            }

            // All nine bones that first person may hide are shown again on every non-first-person
            // frame, undoing whichever first-person branch ran last.
            modelIn.getBone("UpperBodyPart").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("UpperBackFlames").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("Neck").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("LowerBodyPart").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("LowerBackFlames").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("Tail").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("Beeds").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("Rightthigh").ifPresent(bone -> bone.setHidden(false));
            modelIn.getBone("Leftthigh").ifPresent(bone -> bone.setHidden(false));
        }
    }

    @Override
    public String getItemBoneName(EquipmentSlot slotIn)
    {
        // Falls back to the phoenix entity itself when there is no transformed user. When
        // getAnimatable() is null, the else branch assigns null, which the check below handles.
        LivingEntity abilityUser;

        if(this.getAnimatable() != null && this.getAnimatable().hasTransformedEntity())
            abilityUser = this.getAnimatable().getTransformedUser();

        else
            abilityUser = this.getAnimatable();

        if(abilityUser != null)
        {
            // While flying, items go to the foot bones, otherwise to the wing bones. Mainhand
            // takes the m_5737_ side and offhand the other; for example, LEFT while flying gives
            // LeftFootItem for mainhand and RightFootItem for offhand.
            if(AbstractFlightEffect.isFlying(abilityUser, PhoenixFlightEffect.KEY))
            {
                if (slotIn == EquipmentSlot.MAINHAND)
                    return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "RightFootItem" : "LeftFootItem";

                else if (slotIn == EquipmentSlot.OFFHAND)
                    return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "LeftFootItem" : "RightFootItem";
            }

            else
            {
                if (slotIn == EquipmentSlot.MAINHAND)
                    return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "RightWingItem" : "LeftWingItem";

                else if (slotIn == EquipmentSlot.OFFHAND)
                    return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "LeftWingItem" : "RightWingItem";
            }
        }

        // Reached for a null user and for any slot other than the two hands, such as armour slots,
        // because the inner branches return only for MAINHAND and OFFHAND.
        return super.getItemBoneName(slotIn);
    }

    @Override
    protected void preItemRendering(HumanoidArm renderedArmIn, PoseStack poseStackIn, GeoBone boneIn, ItemStack stackIn, Phoenix animatableIn)
    {
        // Only a flying transformed user gets this custom rotation. In that case the base item
        // transform is skipped entirely rather than added to.
        if (this.getAnimatable() != null && this.getAnimatable().getTransformedUser() != null && AbstractFlightEffect.isFlying(this.getAnimatable().getTransformedUser(), PhoenixFlightEffect.KEY))
        {
            // Both arms share the -45 degree turn. The second turn is -90 for the right arm and
            // +90 for the left, mirroring the items held on the two feet.
            poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-45.0F));

            if(renderedArmIn == HumanoidArm.RIGHT)
                poseStackIn.m_252781_(Axis.f_252403_.m_252977_(-90.0F));

            else
                poseStackIn.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        }
        else
            super.preItemRendering(renderedArmIn, poseStackIn, boneIn, stackIn, animatableIn);
    }

    public float getShadowRadius()
    {
        // Half the radius of the hybrid wolf renderer.
        return 0.5F;
    }
}
