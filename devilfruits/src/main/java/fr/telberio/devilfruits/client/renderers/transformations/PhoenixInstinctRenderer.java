/*
 * Draws the phoenix transformation entity in two passes per frame: first the phoenix-only bones
 * (Wings, PhoenixLegs, Beeds and the two feet) chosen from the enabled FlyingFormParts with every
 * human bone hidden, then the human bones with the phoenix bones hidden. Before each draw,
 * preRender either shifts and tilts the whole pose for first-person views or, in other views,
 * rebuilds head, arm, leg and phoenix-limb rotations from the ability user's live state, mostly
 * negating the computed angles before writing them to GeckoLib bones. The held-item layer asks
 * getItemBoneName which bone carries each hand's stack, and that choice follows the same flight
 * and form-part checks. State lookups go through the transformed user when the entity has one,
 * otherwise through the entity itself.
 */
package fr.telberio.devilfruits.client.renderers.transformations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import fr.telberio.devilfruits.client.layers.transformations.GeoHumanoidArmorLayer;
import fr.telberio.devilfruits.client.models.transformations.PhoenixInstinctModel;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.Bluebird;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixBrand;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixInstinct;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixInstinctFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractFlyingDash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixCrash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixKickCrash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixTakeOff;
import fr.telberio.devilfruits.common.entities.transformations.PhoenixInstinctEntity;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

/**
 * Bone visibility is toggled on the renderer's shared model, so each pass in m_7392_ sets both
 * bone groups explicitly instead of relying on what the previous pass or frame left behind.
 */
public class PhoenixInstinctRenderer extends AbstractTransformationRenderer<PhoenixInstinctEntity> {

    /**
     * Registers two layers on top of PhoenixInstinctModel: an armour layer and an anonymous item
     * layer that decides, bone by bone, whether a held stack is drawn there and how it is turned.
     */
    public PhoenixInstinctRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new PhoenixInstinctModel());
        addRenderLayer(new GeoHumanoidArmorLayer<>(this));
        addRenderLayer(new BlockAndItemGeoLayer<PhoenixInstinctEntity>(this){
            // Only the two bones named by getItemBoneName for MAINHAND and OFFHAND receive a
            // stack; any other bone gets null, which means nothing is drawn on it. Because
            // getItemBoneName follows flight and form-part state, the carrying bone moves with it:
            // a right-handed user in flying form, not flying, with WINGS enabled gets the
            // main-hand stack on RightWingItem instead of RightHandItem.
            @Override
            protected ItemStack getStackForBone(GeoBone boneIn, PhoenixInstinctEntity animatableIn) {
                // Get the item for the bones name
                if(boneIn.getName().equals(PhoenixInstinctRenderer.this.getItemBoneName(EquipmentSlot.MAINHAND))) {
                    return animatableIn.m_6844_(EquipmentSlot.MAINHAND);
                } else if(boneIn.getName().equals(PhoenixInstinctRenderer.this.getItemBoneName(EquipmentSlot.OFFHAND))) {
                    return animatableIn.m_6844_(EquipmentSlot.OFFHAND);
                }

                // Null, rather than an empty stack, is the value returned for every bone that
                // carries no item.
                return null;
            }

            // Empty stacks (the m_41619_ check) are skipped entirely. Otherwise the method works
            // out which physical arm holds stackIn, picks the matching third-person display
            // context, and adds extra turns for foot and leg bones and for one item-in-use case
            // before drawing.
            @Override
            protected void renderStackForBone(PoseStack poseStackIn, GeoBone boneIn, ItemStack stackIn, PhoenixInstinctEntity animatableIn, MultiBufferSource bufferSourceIn, float partialTickIn, int packedLightIn, int packedOverlayIn) {
                if(!stackIn.m_41619_()) {
                    // rightHandStack is m_21205_() when m_5737_() is RIGHT and m_21206_()
                    // otherwise; leftHandStack takes the other getter, so the two sides always
                    // come from different getters.
                    ItemStack rightHandStack = (animatableIn.m_5737_() == HumanoidArm.RIGHT ? animatableIn.m_21205_() : animatableIn.m_21206_());
                    ItemStack leftHandStack = (animatableIn.m_5737_() == HumanoidArm.LEFT ? animatableIn.m_21205_() : animatableIn.m_21206_());

                    HumanoidArm renderedArm = null;

                    // == compares object identity, not contents: a stack equal in contents but
                    // held as a different instance matches neither side, renderedArm stays null
                    // and the method returns without drawing anything.
                    if(stackIn == rightHandStack) {
                        renderedArm = HumanoidArm.RIGHT;
                    } else if(stackIn == leftHandStack) {
                        renderedArm = HumanoidArm.LEFT;
                    }

                    if(renderedArm == null) {
                        return;
                    }

                    // The item is drawn for the transformed user when there is one, so the use
                    // checks below and the final draw call read that entity's state rather than
                    // the transformation entity's.
                    LivingEntity abilityUser = animatableIn.hasTransformedEntity() ? animatableIn.getTransformedUser() : animatableIn;

                    // Opens a pose that the call at the end of this block closes, keeping the
                    // per-item turns below from carrying over to the next bone the layer visits.
                    poseStackIn.m_85836_();

                    // flag is true for the left arm and is passed both to pick the display context
                    // and to the draw call as its left-hand argument.
                    boolean flag = renderedArm == HumanoidArm.LEFT;
                    ItemDisplayContext context = flag ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;

                    // Every held item first gets a -90 degree turn about Axis.f_252529_; the
                    // bone-specific turns below are applied after it, so their order matters.
                    poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-90.0f));

                    // Foot and leg item bones hold items differently from hand and wing bones:
                    // both sides get +45 degrees about f_252529_, then mirrored turns of +5/-5
                    // about f_252436_ and +90/-90 about f_252403_ so the left and right items
                    // mirror each other, plus the same -0.1 shift on the third component.
                    if(boneIn.getName().equals("LeftFootItem") || boneIn.getName().equals("RightFootItem") || boneIn.getName().equals("LeftLegItem") || boneIn.getName().equals("RightLegItem")) {
                        if(flag) {
                            poseStackIn.m_252781_(Axis.f_252529_.m_252977_(45.0f));
                            poseStackIn.m_252781_(Axis.f_252436_.m_252977_(5.0f));
                            poseStackIn.m_252781_(Axis.f_252403_.m_252977_(90.0f));
                            poseStackIn.m_252880_(0.0f, 0.0f, -0.1F);
                        } else {
                            poseStackIn.m_252781_(Axis.f_252529_.m_252977_(45.0f));
                            poseStackIn.m_252781_(Axis.f_252436_.m_252977_(-5.0f));
                            poseStackIn.m_252781_(Axis.f_252403_.m_252977_(-90.0f));
                            poseStackIn.m_252880_(0.0f, 0.0f, -0.1F);
                        }
                    }

                    // The extra 75 and -10 degree turns apply only when all three checks hold: the
                    // stack is Items.f_151059_, it is the very instance abilityUser returns from
                    // m_21211_(), and abilityUser.f_20913_ is exactly 0.
                    if (stackIn.m_150930_(Items.f_151059_) && abilityUser.m_21211_() == stackIn && abilityUser.f_20913_ == 0) {
                        poseStackIn.m_252781_(Axis.f_252529_.m_252977_(75.0f));
                        poseStackIn.m_252781_(Axis.f_252403_.m_252977_(-10.0f));
                    }

                    // The item is drawn through the game's item-in-hand renderer with abilityUser
                    // as the entity, the chosen context and flag, so every rotation applied above
                    // is already on poseStackIn.
                    Minecraft.m_91087_().m_91290_().m_234586_().m_269530_(abilityUser, stackIn, context, flag, poseStackIn, bufferSourceIn, packedLightIn);

                    // Closes the pose opened at the start of this block; leaving it out would
                    // stack each item's turns onto the next bone drawn.
                    poseStackIn.m_85849_();
                }
            }
        });
    }

    /**
     * Draws the entity twice into one pose: pass one shows only phoenix bones and goes through
     * super.m_7392_, pass two shows only human bones and goes through defaultRender. Both passes
     * share the 0.9375 scale and the -0.01 vertical shift applied at the top, which renderNameTag
     * reverses.
     */
    @Override
    public void m_7392_(PhoenixInstinctEntity entityIn, float entityYawIn, float partialTickIn, PoseStack poseStackIn, MultiBufferSource bufferSourceIn, int packedLightIn) {
        poseStackIn.m_85836_();

        // 0.9375 is 15/16; renderNameTag scales by 16/15 (1.0666667), and 0.9375 × 1.0666667 =
        // 1.0, so the name tag ends up at unscaled size.
        poseStackIn.m_85841_(0.9375f, 0.9375f, 0.9375f);
        poseStackIn.m_85837_(0, -0.01, 0);

        getGeoModel().getBakedModel(getGeoModel().getModelResource(entityIn, this));

        // Render normal
        {
            // Order matters: setPhoenixBonesHiddenState(false) unhides all five phoenix bones,
            // then setPhoenixBonesState re-hides each one whose form part is off. Calling them the
            // other way round would show every phoenix part regardless of FlyingFormParts.
            setHumanBonesHiddenState(entityIn, true);
            setPhoenixBonesHiddenState(entityIn, false);
            setPhoenixBonesState(entityIn);

            super.m_7392_(entityIn, entityYawIn, partialTickIn, poseStackIn, bufferSourceIn, packedLightIn);
        }

        // Render human form
        setPhoenixBonesHiddenState(entityIn, true);
        // Pass two mirrors pass one: phoenix bones were hidden just above, all human bones are
        // unhidden here, and setHumanBonesState then hides the arms or legs that WINGS or LEGS
        // replace in flying form.
        setHumanBonesHiddenState(entityIn, false);
        setHumanBonesState(entityIn);

        // The flag is set only around defaultRender and cleared right after it, so during pass one
        // of the next frame shouldShowName returns false and only pass two can show the name.
        entityIn.setRenderingHumanForm(true);

        // The renderer's animatable field is set to this entity before pass two, whose
        // defaultRender call receives null for two of its arguments.
        this.animatable = entityIn;

        // Renders the human pass with the same pose, buffers, yaw, partial tick and light as the
        // phoenix pass above, so both passes line up in the world.
        defaultRender(poseStackIn, entityIn, bufferSourceIn, null, null, entityYawIn, partialTickIn, packedLightIn);

        entityIn.setRenderingHumanForm(false);

        // Closes the pose opened at the start, dropping the 0.9375 scale and the -0.01 shift for
        // whatever is rendered after this entity.
        poseStackIn.m_85849_();
    }

    /**
     * 1.0666667 is 16/15 and cancels the 15/16 (0.9375) body scale from m_7392_; the +0.01 shift
     * likewise cancels the -0.01 shift applied there.
     */
    @Override
    protected void renderNameTag(PhoenixInstinctEntity entityIn, Component displayNameIn, PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        poseStackIn.m_85836_();

        // Worked check: 0.9375 × 1.0666667 = 1.0, so text inside this pose is drawn at its normal
        // size.
        poseStackIn.m_85841_(1.066666666666667f, 1.066666666666667f, 1.066666666666667f);
        poseStackIn.m_85837_(0, 0.01, 0);

        super.renderNameTag(entityIn, displayNameIn, poseStackIn, bufferIn, packedLightIn);

        poseStackIn.m_85849_();
    }

    /**
     * Both conditions must hold: the entity must currently be in its human pass and the base
     * renderer must allow the name; during the phoenix pass this always returns false.
     */
    @Override
    public boolean shouldShowName(PhoenixInstinctEntity animatableIn) {
        return animatableIn.isRenderingHumanForm() && super.shouldShowName(animatableIn);
    }

    /**
     * Runs after super.preRender and branches on rendering type. First person only moves and tilts
     * the pose according to the active ability; every other view recomputes head, arm, leg and
     * phoenix-limb rotations from the ability user each frame, so nothing from the previous
     * frame's pose is kept in those bones.
     */
    @Override
    public void preRender(PoseStack poseStackIn, PhoenixInstinctEntity animatableIn, BakedGeoModel modelIn, MultiBufferSource bufferSourceIn, VertexConsumer bufferIn, boolean isReRenderIn, float partialTickIn, int packedLightIn, int packedOverlayIn, float redIn, float greenIn, float blueIn, float alphaIn)
    {
        super.preRender(poseStackIn, animatableIn, modelIn, bufferSourceIn, bufferIn, isReRenderIn, partialTickIn, packedLightIn, packedOverlayIn, redIn, greenIn, blueIn, alphaIn);

        LivingEntity abilityUser = animatableIn.hasTransformedEntity() ? animatableIn.getTransformedUser() : animatableIn;

        if(getRenderingType() == RenderingType.FIRST_PERSON) {
            // The same key goes to m_20049_ here and to m_20137_ in the other branch, so each
            // frame applies one call or the other depending on the current rendering type.
            abilityUser.m_20049_("firstPersonRendering");

            // In first-person flying form the head, humanBody and both human legs are hidden,
            // which leaves the arms and whatever phoenix parts setPhoenixBonesState enabled.
            if(PhoenixInstinct.isInFlyingForm(abilityUser)) {
                model.getBone("head").ifPresent(bone -> bone.setHidden(true));
                model.getBone("humanBody").ifPresent(bone -> bone.setHidden(true));
                model.getBone("right_leg").ifPresent(bone -> bone.setHidden(true));
                model.getBone("left_leg").ifPresent(bone -> bone.setHidden(true));

                // isAttacking is true if an attack is starting or already running; it is only read
                // in the not-flying WINGS branch below.
                final boolean isAttacking = animatableIn.shouldStartAttack() || animatableIn.isAttacking();

                if(PhoenixInstinct.isInFlyingForm(abilityUser)) {
                    // The chain is ordered: PhoenixBrand beats Bluebird, which beats PhoenixCrash,
                    // then PhoenixKickCrash, then flight. When several abilities are active at the
                    // same time, only the first match's offset and tilt apply.
                    if(PhoenixBrand.isUsingAbility(abilityUser)) {
                        poseStackIn.m_85837_(0.05, -1.2, 0);
                        poseStackIn.m_252781_(Axis.f_252529_.m_252977_(5.0f));
                    } else if(Bluebird.isUsingAbility(abilityUser)) {
                        poseStackIn.m_85837_(0.05, -1.0, 1.0);
                        poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-45.0F));
                    } else if(PhoenixCrash.isUsingAbility(abilityUser)) {
                        poseStackIn.m_85837_(0.05, -1.5, 0);
                    } else if(PhoenixKickCrash.isUsingAbility(abilityUser)) {
                        poseStackIn.m_85837_(0.05, -1.3, 1.2);
                        poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-45.0F));
                        // During PhoenixKickCrash the left arm also gets a Z rotation of -0.3, on
                        // top of the pose shift and the -45 degree tilt.
                        model.getBone("left_arm").ifPresent(bone -> bone.setRotZ(-0.3f));
                    } else if(AbstractFlightEffect.isFlying(abilityUser, PhoenixInstinctFlightEffect.KEY)) {
                        // Sprint-flight (flying and m_20142_ true) moves the pose 10 units along
                        // -Z with no tilt; otherwise LEGS or FEET take priority over WINGS, and
                        // with none of the three enabled no offset is applied at all.
                        if(abilityUser.m_20142_()) {
                            poseStackIn.m_252880_(0, 0, -10);
                        } else if(PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(abilityUser) || PhoenixInstinct.FlyingFormParts.FEET.isEnabled(abilityUser)) {
                            poseStackIn.m_85837_(0.05, -0.8, 1.0);
                            poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-65.0F));
                        } else if(PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(abilityUser)) {
                            poseStackIn.m_85837_(0.05, -1.6, 0.2);
                        }
                    } else {
                        // Not flying and none of the earlier abilities active: only WINGS changes
                        // the pose here. Bluebird and an attack use the same 10 degree tilt with
                        // slightly different Z offsets; otherwise the wings get the -85 degree
                        // resting tilt.
                        if(PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(abilityUser)) {
                            if(Bluebird.isUsingAbility(abilityUser)) {
                                poseStackIn.m_85837_(0, -1.5, -0.05);
                                poseStackIn.m_252781_(Axis.f_252529_.m_252977_(10.0f));
                            } else if(isAttacking) {
                                poseStackIn.m_85837_(0, -1.5, -0.15);
                                poseStackIn.m_252781_(Axis.f_252529_.m_252977_(10.0f));
                            } else {
                                // The resting wing pose also hides PhoenixLegs for this frame.
                                model.getBone("PhoenixLegs").ifPresent(bone -> bone.setHidden(true));

                                poseStackIn.m_85837_(0.05, -0.3, 1.0);
                                poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-85.0F));
                            }
                        }
                    }
                }
            }
        } else {
            // Clears the first-person key set in the other branch, so switching views does not
            // leave it set on the user.
            abilityUser.m_20137_("firstPersonRendering");

            // Every ability and flight check is taken once here; isSprintFlying needs both flight
            // and m_20142_, so sprinting on the ground does not count.
            boolean isFlying = AbstractFlightEffect.isFlying(abilityUser, PhoenixInstinctFlightEffect.KEY);
            boolean isTakingOff = PhoenixTakeOff.isTakingOff(abilityUser);
            boolean isUsingPhoenixBrand = PhoenixBrand.isUsingAbility(abilityUser);
            final boolean isSprintFlying = isFlying && abilityUser.m_20142_();
            final boolean isFlyDashing = AbstractFlyingDash.isFlyDashing(abilityUser);
            boolean isInFLyingForm = PhoenixInstinct.isInFlyingForm(abilityUser);
            boolean isUsingPhoenixCrash = PhoenixCrash.isUsingAbility(abilityUser);
            boolean isUsingPhoenixKickCrash = PhoenixKickCrash.isUsingAbility(abilityUser);

            // Flying while m_6047_ is true raises the whole model by 0.132.
            if(isFlying && abilityUser.m_6047_()) {
                poseStackIn.m_85837_(0, 0.132, 0);
            }

            // Flying form with LEGS or FEET enabled raises the model by 0.069; this adds to the
            // 0.132 above when both conditions hold.
            if(isInFLyingForm && (PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(abilityUser) || PhoenixInstinct.FlyingFormParts.FEET.isEnabled(abilityUser))) {
                poseStackIn.m_85837_(0, 0.069, 0);
            }

            // PhoenixBrand pitches the All bone by the user's interpolated pitch from m_5686_: a
            // pitch of 30 gives -30 × π/180 ≈ -0.5236 rad. Sprint-flight and fly-dashing subtract
            // another 90 degrees and drop the bone 12 units, so a pitch of 0 gives -90 × π/180 ≈
            // -1.5708 rad. If no All bone exists, neither branch changes anything.
            if(isUsingPhoenixBrand) {
                Optional<GeoBone> bone = modelIn.getBone("All");

                if(bone.isPresent()) {
                    bone.get().setRotX(-abilityUser.m_5686_(partialTickIn) * ((float)Math.PI / 180F));
                }
            } else if(isSprintFlying || isFlyDashing || PhoenixBrand.isUsingAbility(abilityUser)) {
                Optional<GeoBone> bone = modelIn.getBone("All");

                if(bone.isPresent()) {
                    bone.get().setRotX((-abilityUser.m_5686_(partialTickIn) - 90.f) * ((float)Math.PI / 180F));
                    bone.get().setPosY(-12);
                }
            }

            {
                // During PhoenixBrand the whole posing block below is skipped, so only the All
                // bone pitch set above is changed in this view.
                boolean shouldUseVanillaAnimation = !isUsingPhoenixBrand;

                if(shouldUseVanillaAnimation) {
                    // Phoenix legs and wings only follow the vanilla animations while in flying form without flying
                    final boolean shouldAnimatePhoenixLegs = !isFlying && isInFLyingForm && PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(abilityUser);
                    final boolean shouldAnimateWings = !isFlying && isInFLyingForm && PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(abilityUser);

                    // Human bones come from model and phoenix bones from getGeoModel(). The block
                    // below runs only if all nine are found, so a model missing any one of them,
                    // for example WingsSubGroup, gets no procedural pose at all for this frame.
                    GeoBone head = model.getBone("head").orElse(null);
                    GeoBone body = model.getBone("humanBody").orElse(null);
                    GeoBone rightArm = model.getBone("right_arm").orElse(null);
                    GeoBone leftArm = model.getBone("left_arm").orElse(null);
                    GeoBone rightLeg = model.getBone("right_leg").orElse(null);
                    GeoBone leftLeg = model.getBone("left_leg").orElse(null);
                    GeoBone rightPhoenixLeg = getGeoModel().getBone("Leftthigh").orElse(null);
                    GeoBone leftPhoenixLeg = getGeoModel().getBone("Rightthigh").orElse(null);
                    GeoBone wings = getGeoModel().getBone("WingsSubGroup").orElse(null);

                    if(rightArm != null && leftArm != null && head != null && body != null && rightLeg != null && leftLeg != null && rightPhoenixLeg != null && leftPhoenixLeg != null && wings != null) {
                        float swimAmount;

                        {
                            // shouldSit needs three things at once: m_20159_() true, a non-null
                            // m_20202_(), and that vehicle reporting shouldRiderSit().
                            swimAmount = abilityUser.m_20998_(partialTickIn);
                            boolean shouldSit = abilityUser.m_20159_() && abilityUser.m_20202_() != null && abilityUser.m_20202_().shouldRiderSit();

                            // Body and head yaw are interpolated between the previous and current
                            // tick values by partialTickIn, and netHeadYaw is their difference.
                            float bodyYaw = Mth.m_14189_(partialTickIn, abilityUser.f_20884_, abilityUser.f_20883_);
                            float headYaw = Mth.m_14189_(partialTickIn, abilityUser.f_20886_, abilityUser.f_20885_);
                            float netHeadYaw = headYaw - bodyYaw;

                            // When riding a living vehicle the body follows the vehicle's yaw, and
                            // the head offset f3 is kept within -85..85. If |f3| exceeds 50 (f3² >
                            // 2500) the body turns a fifth of the way toward the head. Example:
                            // headYaw 100 with f3 at 80 gives bodyYaw 100 - 80 = 20, then 20 + 16
                            // = 36, so netHeadYaw becomes 64.
                            if (shouldSit && abilityUser.m_20202_() instanceof LivingEntity livingentity) {
                                bodyYaw = Mth.m_14189_(partialTickIn, livingentity.f_20884_, livingentity.f_20883_);
                                netHeadYaw = headYaw - bodyYaw;
                                float f3 = Mth.m_14177_(netHeadYaw);
                                if (f3 < -85.0F) {
                                    f3 = -85.0F;
                                }

                                if (f3 >= 85.0F) {
                                    f3 = 85.0F;
                                }

                                bodyYaw = headYaw - f3;
                                if (f3 * f3 > 2500.0F) {
                                    bodyYaw += f3 * 0.2F;
                                }

                                netHeadYaw = headYaw - bodyYaw;
                            }

                            // When m_194453_ holds, both pitch and net head yaw are negated,
                            // matching the 180 degree turn applied further down for the same
                            // check.
                            float headPitch = Mth.m_14179_(partialTickIn, abilityUser.f_19860_, abilityUser.m_146909_());
                            if (LivingEntityRenderer.m_194453_(abilityUser)) {
                                headPitch *= -1.0F;
                                netHeadYaw *= -1.0F;
                            }

                            // Sleeping with a known direction shifts the model by f4 (the
                            // Pose.STANDING value from m_20236_ minus 0.1) along the direction's
                            // m_122429_ and m_122431_ values. The X term flips sign for WEST and
                            // EAST, while Z is always negated: values 0 and -1 give a shift of (0,
                            // 0, f4).
                            if (abilityUser.m_217003_(Pose.SLEEPING)) {
                                Direction direction = abilityUser.m_21259_();
                                if (direction != null) {
                                    float f4 = abilityUser.m_20236_(Pose.STANDING) - 0.1F;
                                    if (direction != Direction.WEST && direction != Direction.EAST) {
                                        poseStackIn.m_252880_((float)(direction.m_122429_()) * f4, 0.0F, (float)(-direction.m_122431_()) * f4);
                                    } else {
                                        poseStackIn.m_252880_((float)(-direction.m_122429_()) * f4, 0.0F, (float)(-direction.m_122431_()) * f4);
                                    }
                                }
                            }

                            // bob is the tick count plus partial tick and drives the idle arm sway
                            // below.
                            float bob = abilityUser.f_19797_ + partialTickIn;

                            // Limb swing stays 0 while sitting or when m_6084_ is false, which
                            // freezes the walk cycle. m_6162_ makes the phase run three times
                            // faster, and the amount is capped at 1.
                            float limbSwingAmountIn = 0f;
                            float limbSwingIn = 0f;

                            if (!shouldSit && abilityUser.m_6084_()) {
                                limbSwingAmountIn = abilityUser.f_267362_.m_267711_(partialTickIn);
                                limbSwingIn = abilityUser.f_267362_.m_267590_(partialTickIn);
                                if (abilityUser.m_6162_()) {
                                    limbSwingIn *= 3.0F;
                                }

                                if (limbSwingAmountIn > 1.0F) {
                                    limbSwingAmountIn = 1.0F;
                                }
                            }

                            float pLimbSwing = limbSwingIn;
                            float pLimbSwingAmount = limbSwingAmountIn;
                            float pAgeInTicks = bob;
                            float pNetHeadYaw = netHeadYaw;
                            float headPitch2 = headPitch;

                            // Arm poses default to EMPTY and are copied only when the renderer
                            // that the dispatcher returns for abilityUser is a
                            // LivingEntityRenderer whose model is a HumanoidModel, taking whatever
                            // values that model last stored.
                            HumanoidModel.ArmPose rightArmPose = HumanoidModel.ArmPose.EMPTY;
                            HumanoidModel.ArmPose leftArmPose = HumanoidModel.ArmPose.EMPTY;

                            if (abilityUser instanceof LivingEntity) {

                                Minecraft minecraft = Minecraft.m_91087_();
                                EntityRenderer<? super LivingEntity> entityRenderer = (EntityRenderer<? super LivingEntity>) minecraft.m_91290_().m_114382_(abilityUser);

                                if (entityRenderer instanceof LivingEntityRenderer<?,?> livingEntityRenderer) {
                                    EntityModel<?> entityModel = ((LivingEntityRenderer<?,?>) livingEntityRenderer).m_7200_();
                                    if (entityModel instanceof HumanoidModel<?>) {
                                        rightArmPose = ((HumanoidModel<?>) entityModel).f_102816_;
                                        leftArmPose = ((HumanoidModel<?>) entityModel).f_102815_;
                                    }

                                    // At most one of these whole-pose turns applies: m_21209_
                                    // spins about f_252436_ by -75 degrees per tick, sleeping
                                    // turns to the bed direction (or to bodyYaw when the direction
                                    // is null), and m_194453_ lifts by height + 0.1 and flips 180
                                    // degrees.
                                    if (abilityUser.m_21209_()) {
                                        poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-(-90.0F - abilityUser.m_146909_())));
                                        poseStackIn.m_252781_(Axis.f_252436_.m_252977_((abilityUser.f_19797_ + partialTickIn) * -75.0F));
                                    } else if (abilityUser.m_217003_(Pose.SLEEPING)) {
                                        Direction direction = abilityUser.m_21259_();
                                        float f1 = direction != null ? LivingEntityRenderer.m_115328_(direction) : bodyYaw;
                                        if (direction != Direction.WEST && direction != Direction.EAST) {
                                            poseStackIn.m_252781_(Axis.f_252436_.m_252977_(f1));
                                        } else {
                                            poseStackIn.m_252781_(Axis.f_252436_.m_252977_(-f1));
                                        }
                                    } else if (LivingEntityRenderer.m_194453_(abilityUser)) {
                                        poseStackIn.m_252880_(0.0F, abilityUser.m_20206_() + 0.1F, 0.0F);
                                        poseStackIn.m_252781_(Axis.f_252403_.m_252977_(180.0F));
                                    }

                                    if (abilityUser instanceof AbstractClientPlayer) {
                                        if (abilityUser.m_21255_()) {
                                            // The tilt ramps in as f2²/100 passed to m_14036_ with
                                            // bounds 0 and 1: f2 = 5 gives 0.25 before that call,
                                            // so the tilt starts gently and is capped once f2
                                            // reaches 10.
                                            float f2 = abilityUser.m_21256_() + partialTickIn;
                                            float f8 = Mth.m_14036_(f2 * f2 / 100.0F, 0.0F, 1.0F);
                                            if (!abilityUser.m_21209_()) {
                                                poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-(f8 * (-90.0F - abilityUser.m_146909_()))));
                                            }

                                            Vec3 vec3 = abilityUser.m_20252_(partialTickIn);
                                            Vec3 vec31 = ((AbstractClientPlayer) abilityUser).m_272267_(partialTickIn);
                                            double d0 = vec31.m_165925_();
                                            double d1 = vec3.m_165925_();
                                            // d0 and d1 must both be positive, so the division by
                                            // sqrt(d0 × d1) never divides by zero. d2 is the X/Z
                                            // dot product over that root and d3 the matching cross
                                            // term, so signum(d3) × acos(d2) is a signed yaw
                                            // between the two vectors when d0 and d1 are their
                                            // squared horizontal lengths.
                                            if (d0 > 0.0D && d1 > 0.0D) {
                                                double d2 = (vec31.f_82479_ * vec3.f_82479_ + vec31.f_82481_ * vec3.f_82481_) / Math.sqrt(d0 * d1);
                                                double d3 = vec31.f_82479_ * vec3.f_82481_ - vec31.f_82481_ * vec3.f_82479_;
                                                poseStackIn.m_252781_(Axis.f_252436_.m_252961_((float) (Math.signum(d3) * Math.acos(d2))));
                                            }
                                        } else if (swimAmount > 0.0F) {
                                            // The swim tilt target is a flat -90 unless m_20069_
                                            // holds or the user is in a fluid type it can swim in,
                                            // in which case pitch is added to it. m_6067_ also
                                            // shifts the model by (0, -1, -0.3).
                                            float f3 = !abilityUser.m_20069_() && !abilityUser.isInFluidType((fluidType, height) -> abilityUser.canSwimInFluidType(fluidType)) ? -90.0F : -90.0F - abilityUser.m_146909_();
                                            float f4 = Mth.m_14179_(swimAmount, 0.0F, f3);
                                            poseStackIn.m_252781_(Axis.f_252529_.m_252977_(-f4));
                                            if (abilityUser.m_6067_()) {
                                                poseStackIn.m_252880_(0.0F, -1.0F, -0.3F);
                                            }
                                        }
                                    }
                                }
                            }

                            // isFallFlying needs m_21256_() above 4, so the first few ticks do not
                            // yet count for the head pitch and arm damping below.
                            boolean isFallFlying = abilityUser.m_21256_() > 4;
                            boolean isVisuallySwimming = abilityUser.m_6067_();

                            // Head yaw is the negated net head yaw in radians; Bluebird and
                            // PhoenixCrash lock it to 0, and PhoenixKickCrash locks it to 0.35.
                            head.setRotY(-(pNetHeadYaw * ((float)Math.PI / 180F)));

                            if(Bluebird.isUsingAbility(abilityUser) || PhoenixCrash.isUsingAbility(abilityUser)) {
                                head.setRotY(0);
                            } else if(PhoenixKickCrash.isUsingAbility(abilityUser)) {
                                head.setRotY(0.35f);
                            }

                            // Head pitch priority: fall-flying π/4, then a blend while swimming,
                            // then π/2 for sprint-flight or dashing, otherwise the negated pitch.
                            // A pitch of 45 degrees gives -0.7854 rad.
                            if (isFallFlying) {
                                head.setRotX(((float)Math.PI / 4F));
                            } else if (swimAmount > 0.0F) {
                                if (isVisuallySwimming) {
                                    head.setRotX(-rotlerpRad(swimAmount, head.getRotX(), -(float)Math.PI / 4F));
                                } else {
                                    head.setRotX(-rotlerpRad(swimAmount, head.getRotX(), headPitch2 * ((float)Math.PI / 180F)));
                                }
                            } else if(isSprintFlying || isFlyDashing) {
                                head.setRotX(((float)Math.PI / 2F));
                            } else {
                                head.setRotX(-(headPitch2 * ((float)Math.PI / 180F)));
                            }

                            // f damps the walk swing while fall-flying: a value of 0.4 from
                            // m_20184_().m_82556_() becomes 2 after dividing by 0.2, then 8 after
                            // cubing, so arm and leg swings shrink eightfold. A value of 0.1 gives
                            // 0.125, which is raised back to 1 so swings are never amplified.
                            float f = 1.0F;
                            if (isFallFlying) {
                                f = (float)abilityUser.m_20184_().m_82556_();
                                f /= 0.2F;
                                f *= f * f;
                            }

                            if (f < 1.0F) {
                                f = 1.0F;
                            }

                            // The arms swing in opposite phase (the right arm adds π to the phase)
                            // at half the 2.0 factor. With pLimbSwingAmount 0 both end at 0.
                            // PhoenixCrash leaves the left arm's rotation untouched.
                            rightArm.setRotX(-(Mth.m_14089_(pLimbSwing * 0.6662F + (float)Math.PI) * 2.0F * pLimbSwingAmount * 0.5F / f));
                            rightArm.setRotY(0.0F);
                            rightArm.setRotZ(0.0F);

                            if(!isUsingPhoenixCrash) {
                                leftArm.setRotX(-(Mth.m_14089_(pLimbSwing * 0.6662F) * 2.0F * pLimbSwingAmount * 0.5F / f));
                                leftArm.setRotY(0.0F);
                                leftArm.setRotZ(0.0F);
                            }

                            // While an item is in use (m_6117_), only the arm holding that hand is
                            // posed. Otherwise both arms are posed and the one posed second wins
                            // where both write the same bones (the bow and crossbow cases). The
                            // order flips when isRightHanded differs from the m_102897_ flag of
                            // the off-side arm's pose: right-handed with that flag false poses
                            // left first and right last.
                            if(!isUsingPhoenixCrash) {
                                boolean isRightHanded = abilityUser.m_5737_() == HumanoidArm.RIGHT;
                                if (abilityUser.m_6117_()) {
                                    boolean isUsingMainHand = abilityUser.m_7655_() == InteractionHand.MAIN_HAND;
                                    if (isUsingMainHand == isRightHanded) {
                                        poseRightArm(abilityUser, rightArmPose, rightArm, leftArm, head);
                                    } else {
                                        poseLeftArm(abilityUser, leftArmPose, rightArm, leftArm, head);
                                    }
                                } else {
                                    boolean isTwoHanded = isRightHanded ? leftArmPose.m_102897_() : rightArmPose.m_102897_();
                                    if (isRightHanded != isTwoHanded) {
                                        poseLeftArm(abilityUser, leftArmPose, rightArm, leftArm, head);
                                        poseRightArm(abilityUser, rightArmPose, rightArm, leftArm, head);
                                    } else {
                                        poseRightArm(abilityUser, rightArmPose, rightArm, leftArm, head);
                                        poseLeftArm(abilityUser, leftArmPose, rightArm, leftArm, head);
                                    }
                                }
                            }

                            // The human legs keep their walk swing only when neither flying nor
                            // fly-dashing; PhoenixKickCrash leaves the left leg's rotation as it
                            // is.
                            if(!isFlying && !isFlyDashing) {
                                rightLeg.setRotX(-(Mth.m_14089_(pLimbSwing * 0.6662F) * 1.4F * pLimbSwingAmount / f));
                                rightLeg.setRotY(-0.005F);
                                rightLeg.setRotZ(-0.005F);

                                if(!isUsingPhoenixKickCrash) {
                                    leftLeg.setRotX(-(Mth.m_14089_(pLimbSwing * 0.6662F + (float)Math.PI) * 1.4F * pLimbSwingAmount / f));
                                    leftLeg.setRotY(0.005F);
                                    leftLeg.setRotZ(0.005F);
                                }
                            }

                            // Phoenix legs use the same swing minus 0.3, so at rest (amount 0)
                            // their X rotation is +0.3. Sitting then overwrites them with fixed
                            // angles, crouching shifts them, and swimming blends them toward a
                            // slower kick.
                            if(shouldAnimatePhoenixLegs) {
                                rightPhoenixLeg.setRotX(-(Mth.m_14089_(pLimbSwing * 0.6662F) * 1.4F * pLimbSwingAmount / f - 0.3f));
                                leftPhoenixLeg.setRotX(-(Mth.m_14089_(pLimbSwing * 0.6662F + (float)Math.PI) * 1.4F * pLimbSwingAmount / f - 0.3f));
                                rightPhoenixLeg.setRotY(-0.005F);
                                leftPhoenixLeg.setRotY(0.005F);
                                rightPhoenixLeg.setRotZ(-0.005F);
                                leftPhoenixLeg.setRotZ(0.005F);

                                if (shouldSit) {
                                    rightPhoenixLeg.setRotX(1.4137167F);
                                    rightPhoenixLeg.setRotY(-0.31415927F);
                                    rightPhoenixLeg.setRotZ(0.07853982F);
                                    leftPhoenixLeg.setRotX(1.4137167F);
                                    leftPhoenixLeg.setRotY(0.31415927F);
                                    leftPhoenixLeg.setRotZ(-0.07853982F);
                                }

                                // Crouching (m_6047_) moves both phoenix legs to Y 4 and Z 3
                                // unless the take-off ability is running.
                                if (abilityUser.m_6047_() && !isTakingOff) {
                                    rightPhoenixLeg.setPosY(4.0F);
                                    leftPhoenixLeg.setPosY(4.0F);

                                    rightPhoenixLeg.setPosZ(3.0F);
                                    leftPhoenixLeg.setPosZ(3.0F);
                                }

                                if (swimAmount > 0.0F) {
                                    leftPhoenixLeg.setRotX(-Mth.m_14179_(swimAmount, leftPhoenixLeg.getRotX(), 0.3F * Mth.m_14089_(pLimbSwing * 0.33333334F + (float)Math.PI)));
                                    rightPhoenixLeg.setRotX(-Mth.m_14179_(swimAmount, rightPhoenixLeg.getRotX(), 0.3F * Mth.m_14089_(pLimbSwing * 0.33333334F)));
                                }
                            }

                            // Wings follow the same crouch rule as the phoenix legs, moving
                            // WingsSubGroup to Z 3.
                            if(shouldAnimateWings) {
                                if(abilityUser.m_6047_() && !isTakingOff) {
                                    wings.setPosZ(3.0f);
                                }
                            }

                            // Sitting raises both arms by π/5 on top of the swing and sets both
                            // human legs to fixed mirrored angles, replacing the walk swing
                            // written above.
                            if (shouldSit) {
                                rightArm.setRotX(rightArm.getRotX() + ((float)Math.PI / 5F));
                                leftArm.setRotX(leftArm.getRotX() + ((float)Math.PI / 5F));
                                rightLeg.setRotX(1.4137167F);
                                rightLeg.setRotY(-0.31415927F);
                                rightLeg.setRotZ(0.07853982F);
                                leftLeg.setRotX(1.4137167F);
                                leftLeg.setRotY(0.31415927F);
                                leftLeg.setRotZ(-0.07853982F);
                            }

                            // Body yaw starts at 0 so that, when no swing is in progress,
                            // setupAttackAnimation leaves it at 0 and adds nothing to the arms.
                            body.setRotY(0.0F);

                            // The attack swing is skipped while flying or during PhoenixCrash, and
                            // also when phoenix legs are animated and WINGS is enabled at the same
                            // time; any other combination runs it.
                            if(!isFlying && !isUsingPhoenixCrash && (!shouldAnimatePhoenixLegs || !PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(abilityUser))) {
                                setupAttackAnimation(abilityUser, pAgeInTicks, partialTickIn, rightArm, leftArm, body, head);
                            }

                            // Body pitch is reset to 0 after the swing and set to -0.5 only by the
                            // crouch case below.
                            body.setRotX(0.0F);

                            // Crouching on the ground without take-off bends the body by -0.5 and
                            // lowers the arms by 0.4 (the left arm only outside PhoenixCrash). It
                            // also moves the arms, legs, head and body to crouch positions,
                            // skipping the left leg during PhoenixKickCrash.
                            if (abilityUser.m_6047_() && !isFlying && !isTakingOff) {
                                body.setRotX(-0.5f);

                                rightArm.setRotX(rightArm.getRotX() - 0.4F);

                                if(!isUsingPhoenixCrash) {
                                    leftArm.setRotX(leftArm.getRotX() - 0.4F);
                                }

                                rightArm.setPosY(-3.2F);
                                leftArm.setPosY(-3.2F);

                                rightLeg.setPosY(-0.1f);
                                rightLeg.setPosZ(4.0F);
                                if(!isUsingPhoenixKickCrash) {
                                    leftLeg.setPosY(-0.1f);
                                    leftLeg.setPosZ(4.0F);
                                }

                                head.setPosY(-4.2F);
                                body.setPosY(-3.2F);
                            }

                            // Idle sway from the age value is added to each arm unless that arm's
                            // pose is SPYGLASS, so the spyglass arm keeps the angle taken from the
                            // head.
                            if (rightArmPose != HumanoidModel.ArmPose.SPYGLASS) {
                                rightArm.setRotZ(rightArm.getRotZ() + 1.0F * (Mth.m_14089_(pAgeInTicks * 0.09F) * 0.05F + 0.05F));
                                rightArm.setRotX(rightArm.getRotX() - 1.0F * Mth.m_14031_(pAgeInTicks * 0.067F) * 0.05F);
                            }

                            if (leftArmPose != HumanoidModel.ArmPose.SPYGLASS) {
                                leftArm.setRotZ(leftArm.getRotZ() + -1.0F * (Mth.m_14089_(pAgeInTicks * 0.09F) * 0.05F + 0.05F));
                                leftArm.setRotX(leftArm.getRotX() - -1.0F * Mth.m_14031_(pAgeInTicks * 0.067F) * 0.05F);
                            }

                            // The swim stroke repeats every 26 units of limb swing in three
                            // phases: below 14, 14 to 22, and 22 to 26. The arm that is swinging
                            // an attack gets weight 0, so its swing is not overridden. Example f5
                            // = 18: f2 = 0.5, X target 0.785, left Z target 5.012389 - 0.935 ≈
                            // 4.077, right Z target 1.2707963 + 0.935 ≈ 2.206.
                            if (swimAmount > 0.0F) {
                                float attackTime = abilityUser.m_21324_(partialTickIn);
                                float f5 = pLimbSwing % 26.0F;
                                HumanoidArm humanoidarm = abilityUser.f_20912_ == InteractionHand.MAIN_HAND ? abilityUser.m_5737_() : abilityUser.m_5737_().m_20828_();
                                float f8 = humanoidarm == HumanoidArm.RIGHT && attackTime > 0.0F ? 0.0F : swimAmount;
                                float f1 = humanoidarm == HumanoidArm.LEFT && attackTime > 0.0F ? 0.0F : swimAmount;
                                float f2;
                                if (!abilityUser.m_6117_()) {
                                    if (f5 < 14.0F) {
                                        leftArm.setRotX(-rotlerpRad(f1, leftArm.getRotX(), 0.0F));
                                        rightArm.setRotX(-Mth.m_14179_(f8, rightArm.getRotX(), 0.0F));
                                        leftArm.setRotY(-rotlerpRad(f1, leftArm.getRotY(), (float)Math.PI));
                                        rightArm.setRotY(-Mth.m_14179_(f8, rightArm.getRotY(), (float)Math.PI));
                                        leftArm.setRotZ(rotlerpRad(f1, leftArm.getRotZ(), (float)Math.PI + 1.8707964F * quadraticArmUpdate(f5) / quadraticArmUpdate(14.0F)));
                                        rightArm.setRotZ(Mth.m_14179_(f8, rightArm.getRotZ(), (float)Math.PI - 1.8707964F * quadraticArmUpdate(f5) / quadraticArmUpdate(14.0F)));
                                    } else if (f5 >= 14.0F && f5 < 22.0F) {
                                        f2 = (f5 - 14.0F) / 8.0F;
                                        leftArm.setRotX(-rotlerpRad(f1, leftArm.getRotX(), 1.5707964F * f2));
                                        rightArm.setRotX(-Mth.m_14179_(f8, rightArm.getRotX(), 1.5707964F * f2));
                                        leftArm.setRotY(-rotlerpRad(f1, leftArm.getRotY(), (float)Math.PI));
                                        rightArm.setRotY(-Mth.m_14179_(f8, rightArm.getRotY(), (float)Math.PI));
                                        leftArm.setRotZ(rotlerpRad(f1, leftArm.getRotZ(), 5.012389F - 1.8707964F * f2));
                                        rightArm.setRotZ(Mth.m_14179_(f8, rightArm.getRotZ(), 1.2707963F + 1.8707964F * f2));
                                    } else if (f5 >= 22.0F && f5 < 26.0F) {
                                        f2 = (f5 - 22.0F) / 4.0F;
                                        leftArm.setRotX(-rotlerpRad(f1, leftArm.getRotX(), 1.5707964F - 1.5707964F * f2));
                                        rightArm.setRotX(-Mth.m_14179_(f8, rightArm.getRotX(), 1.5707964F - 1.5707964F * f2));
                                        leftArm.setRotY(-rotlerpRad(f1, leftArm.getRotY(), (float)Math.PI));
                                        rightArm.setRotY(-Mth.m_14179_(f8, rightArm.getRotY(), (float)Math.PI));
                                        leftArm.setRotZ(rotlerpRad(f1, leftArm.getRotZ(), (float)Math.PI));
                                        rightArm.setRotZ(Mth.m_14179_(f8, rightArm.getRotZ(), (float)Math.PI));
                                    }
                                }

                                leftLeg.setRotX(-Mth.m_14179_(swimAmount, leftLeg.getRotX(), 0.3F * Mth.m_14089_(pLimbSwing * 0.33333334F + (float)Math.PI)));
                                rightLeg.setRotX(-Mth.m_14179_(swimAmount, rightLeg.getRotX(), 0.3F * Mth.m_14089_(pLimbSwing * 0.33333334F)));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets one hidden flag on all eight human bones. The two legs also always get
     * setChildrenHidden(false), even when they themselves are hidden, so their children are never
     * left hidden by this method.
     */
    private void setHumanBonesHiddenState(PhoenixInstinctEntity entityIn, boolean newHiddenStateIn) {
        model.getBone("right_leg").ifPresent(bone -> {
            bone.setHidden(newHiddenStateIn);
            bone.setChildrenHidden(false);
        });
        model.getBone("left_leg").ifPresent(bone -> {
            bone.setHidden(newHiddenStateIn);
            bone.setChildrenHidden(false);
        });

        model.getBone("right_pants").ifPresent(bone -> bone.setHidden(newHiddenStateIn));
        model.getBone("left_pants").ifPresent(bone -> bone.setHidden(newHiddenStateIn));

        model.getBone("right_arm").ifPresent(bone -> bone.setHidden(newHiddenStateIn));
        model.getBone("left_arm").ifPresent(bone -> bone.setHidden(newHiddenStateIn));
        model.getBone("humanBody").ifPresent(bone -> bone.setHidden(newHiddenStateIn));
        model.getBone("head").ifPresent(bone -> bone.setHidden(newHiddenStateIn));
    }

    /**
     * In flying form, WINGS hides the human arms and LEGS hides the human legs. The form-part
     * checks here read entityIn.getTransformedUser() directly, while the flying-form checks use
     * abilityUser.
     */
    private void setHumanBonesState(PhoenixInstinctEntity entityIn) {
        LivingEntity abilityUser = entityIn.hasTransformedEntity() ? entityIn.getTransformedUser() : entityIn;
        boolean shouldHideArms = PhoenixInstinct.isInFlyingForm(abilityUser) && PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(entityIn.getTransformedUser());
        boolean shouldHideLegs = PhoenixInstinct.isInFlyingForm(abilityUser) && PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(entityIn.getTransformedUser());

        model.getBone("right_leg").ifPresent(bone -> bone.setHidden(shouldHideLegs));
        model.getBone("left_leg").ifPresent(bone -> bone.setHidden(shouldHideLegs));

        model.getBone("right_arm").ifPresent(bone -> bone.setHidden(shouldHideArms));
        model.getBone("left_arm").ifPresent(bone -> bone.setHidden(shouldHideArms));

        // During PhoenixCrash or PhoenixKickCrash the left human arm is shown again even with
        // WINGS hiding the arms. These are the same two abilities that hide the RightWing bone in
        // setPhoenixBonesState.
        final boolean shouldShowLeftArm = PhoenixCrash.isUsingAbility(abilityUser) || PhoenixKickCrash.isUsingAbility(abilityUser);

        if(shouldHideArms && shouldShowLeftArm) {
            model.getBone("left_arm").ifPresent(bone -> bone.setHidden(false));
        }
    }

    /**
     * Covers the same five phoenix bones that setPhoenixBonesState later shows or hides one by
     * one.
     */
    private void setPhoenixBonesHiddenState(PhoenixInstinctEntity entityIn, boolean newHiddenStateIn) {
        model.getBone("Wings").ifPresent(bone -> bone.setHidden(newHiddenStateIn));
        model.getBone("PhoenixLegs").ifPresent(bone -> bone.setHidden(newHiddenStateIn));
        model.getBone("Beeds").ifPresent(bone -> bone.setHidden(newHiddenStateIn));

        model.getBone("leftPhoenixfoot").ifPresent(bone -> bone.setHidden(newHiddenStateIn));
        model.getBone("rightPhoenixfoot").ifPresent(bone -> bone.setHidden(newHiddenStateIn));
    }

    /**
     * Each phoenix part shows only in flying form with its part enabled, and legs exclude feet:
     * with LEGS and FEET both enabled, PhoenixLegs is shown and both feet are hidden.
     */
    private void setPhoenixBonesState(PhoenixInstinctEntity entityIn) {
        LivingEntity abilityUser = entityIn.hasTransformedEntity() ? entityIn.getTransformedUser() : entityIn;
        boolean shouldShowWings = PhoenixInstinct.isInFlyingForm(abilityUser) && PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(abilityUser);
        boolean shouldShowLegs = PhoenixInstinct.isInFlyingForm(abilityUser) && PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(abilityUser);
        boolean shouldShowFeet = !shouldShowLegs && (PhoenixInstinct.isInFlyingForm(abilityUser) && PhoenixInstinct.FlyingFormParts.FEET.isEnabled(abilityUser));
        boolean shouldShowBeeds = PhoenixInstinct.isInFlyingForm(abilityUser) && PhoenixInstinct.FlyingFormParts.BEEDS.isEnabled(abilityUser);

        model.getBone("Wings").ifPresent(bone -> bone.setHidden(!shouldShowWings));
        model.getBone("PhoenixLegs").ifPresent(bone -> bone.setHidden(!shouldShowLegs));
        model.getBone("Beeds").ifPresent(bone -> bone.setHidden(!shouldShowBeeds));

        model.getBone("leftPhoenixfoot").ifPresent(bone -> bone.setHidden(!shouldShowFeet));
        model.getBone("rightPhoenixfoot").ifPresent(bone -> bone.setHidden(!shouldShowFeet));

        // PhoenixCrash and PhoenixKickCrash hide the bone named RightWing whatever WINGS says; any
        // other time it is set visible again, so its parent Wings flag alone decides.
        boolean shouldHideLeftWing = PhoenixCrash.isUsingAbility(abilityUser) || PhoenixKickCrash.isUsingAbility(abilityUser);

        model.getBone("RightWing").ifPresent(bone -> bone.setHidden(shouldHideLeftWing));
    }

    /**
     * No default branch: a pose not listed leaves the bones as they were. Most cases negate a
     * formula that halves the current swing and subtracts a constant; for BLOCK, a current X of
     * 0.2 gives -(0.1 - 0.9424779) = 0.8424779.
     */
    public static void poseRightArm(LivingEntity livingEntityIn, HumanoidModel.ArmPose rightArmPoseIn, GeoBone rightArmBoneIn, GeoBone leftArmBoneIn, GeoBone headBoneIn) {
        switch (rightArmPoseIn) {
            case EMPTY:
                rightArmBoneIn.setRotY(0.0F);
                break;

            case BLOCK:
                rightArmBoneIn.setRotX(-(rightArmBoneIn.getRotX() * 0.5F - 0.9424779F));
                rightArmBoneIn.setRotY(((float)Math.PI / 6F));
                break;

            case ITEM:
                rightArmBoneIn.setRotX(-(rightArmBoneIn.getRotX() * 0.5F - 0.31415927F));
                rightArmBoneIn.setRotY(0.0F);
                break;

            case THROW_SPEAR:
                rightArmBoneIn.setRotX(-(rightArmBoneIn.getRotX() * 0.5F - (float)Math.PI));
                rightArmBoneIn.setRotY(0.0F);
                break;

            // BOW_AND_ARROW writes both arms: each follows the head's yaw and pitch, with the left
            // arm turned an extra 0.4 toward the body.
            case BOW_AND_ARROW:
                rightArmBoneIn.setRotY(-(-0.1F - headBoneIn.getRotY()));
                leftArmBoneIn.setRotY(-(0.1F - headBoneIn.getRotY() + 0.4F));
                rightArmBoneIn.setRotX(-(-((float)Math.PI / 2F) - headBoneIn.getRotX()));
                leftArmBoneIn.setRotX(-(-((float)Math.PI / 2F) - headBoneIn.getRotX()));
                break;

            // Crossbow cases hand both arms to the shared helpers with rightHandedIn true, so the
            // right arm is the main one.
            case CROSSBOW_CHARGE:
                animateCrossbowCharge(rightArmBoneIn, leftArmBoneIn, livingEntityIn, true);
                break;
            case CROSSBOW_HOLD:
                animateCrossbowHold(rightArmBoneIn, leftArmBoneIn, headBoneIn, true);
                break;
            case BRUSH:
                rightArmBoneIn.setRotX(-(rightArmBoneIn.getRotX() * 0.5F - ((float)Math.PI / 5F)));
                rightArmBoneIn.setRotY(0.0F);
                break;
            // SPYGLASS aims the arm along the head: the value is passed to m_14036_ with bounds
            // -2.4 and 3.3 and is then negated. Sneaking (m_6047_) lowers it by another 0.2617994.
            case SPYGLASS:
                rightArmBoneIn.setRotX(-Mth.m_14036_(-headBoneIn.getRotX() - 1.9198622F - (livingEntityIn.m_6047_() ? 0.2617994F : 0.0F), -2.4F, 3.3F));
                rightArmBoneIn.setRotY(-(-headBoneIn.getRotY() - 0.2617994F));
                break;
            case TOOT_HORN:
                rightArmBoneIn.setRotX(-(Mth.m_14036_(-headBoneIn.getRotX(), -1.2F, 1.2F) - 1.4835298F));
                rightArmBoneIn.setRotY(-(-headBoneIn.getRotY() - ((float)Math.PI / 6F)));
        }
    }

    /**
     * Mirror of poseRightArm: the same X formulas, with Y offsets sign-flipped and helpers called
     * with rightHandedIn false, so a left-hand pose turns the arms the opposite way.
     */
    public static void poseLeftArm(LivingEntity livingEntityIn, HumanoidModel.ArmPose leftArmPoseIn, GeoBone rightArmBoneIn, GeoBone leftArmBoneIn, GeoBone headBoneIn) {
        switch (leftArmPoseIn) {
            case EMPTY:
                leftArmBoneIn.setRotY(0.0F);
                break;
            case BLOCK:
                leftArmBoneIn.setRotX(-(leftArmBoneIn.getRotX() * 0.5F - 0.9424779F));
                leftArmBoneIn.setRotY(-((float)Math.PI / 6F));
                break;
            case ITEM:
                leftArmBoneIn.setRotX(-(leftArmBoneIn.getRotX() * 0.5F - 0.31415927F));
                leftArmBoneIn.setRotY(0.0F);
                break;
            case THROW_SPEAR:
                leftArmBoneIn.setRotX(-(leftArmBoneIn.getRotX() * 0.5F - (float)Math.PI));
                leftArmBoneIn.setRotY(0.0F);
                break;
            case BOW_AND_ARROW:
                rightArmBoneIn.setRotY(-(-0.1F - headBoneIn.getRotY() - 0.4F));
                leftArmBoneIn.setRotY(-(0.1F - headBoneIn.getRotY()));
                rightArmBoneIn.setRotX(-(-((float)Math.PI / 2F) - headBoneIn.getRotX()));
                leftArmBoneIn.setRotX(-(-((float)Math.PI / 2F) - headBoneIn.getRotX()));
                break;
            case CROSSBOW_CHARGE:
                animateCrossbowCharge(rightArmBoneIn, leftArmBoneIn, livingEntityIn, false);
                break;
            case CROSSBOW_HOLD:
                animateCrossbowHold(rightArmBoneIn, leftArmBoneIn, headBoneIn, false);
                break;
            case BRUSH:
                leftArmBoneIn.setRotX(-(leftArmBoneIn.getRotX() * 0.5F - ((float)Math.PI / 5F)));
                leftArmBoneIn.setRotY(0.0F);
                break;
            case SPYGLASS:
                leftArmBoneIn.setRotX(-Mth.m_14036_(-headBoneIn.getRotX() - 1.9198622F - (livingEntityIn.m_6047_() ? 0.2617994F : 0.0F), -2.4F, 3.3F));
                leftArmBoneIn.setRotY(-(-headBoneIn.getRotY() + 0.2617994F));
                break;

            case TOOT_HORN:
                leftArmBoneIn.setRotX(-(Mth.m_14036_(-headBoneIn.getRotX(), -1.2F, 1.2F) - 1.4835298F));
                leftArmBoneIn.setRotY(-(-headBoneIn.getRotY() + ((float)Math.PI / 6F)));
        }
    }

    /**
     * The main arm gets a fixed pose (Y ±0.8, X 0.97079635), and the other arm starts at the
     * negated X. It is then blended by f2 toward -1.5707964 on X and between 0.4 and 0.85 on Y,
     * with the Y sign following the handedness.
     */
    public static void animateCrossbowCharge(GeoBone rightArmBoneIn, GeoBone leftArmBoneIn, LivingEntity livingEntityIn, boolean rightHandedIn) {
        GeoBone modelpart = rightHandedIn ? rightArmBoneIn : leftArmBoneIn;
        GeoBone modelpart1 = rightHandedIn ? leftArmBoneIn : rightArmBoneIn;
        modelpart.setRotY(rightHandedIn ? 0.8F : -0.8F);
        modelpart.setRotX(0.97079635F);
        modelpart1.setRotX(-modelpart.getRotX());

        // f comes from CrossbowItem.m_40939_ for the stack m_21211_ returns. f1 is m_21252_()
        // passed to m_14036_ with bounds 0 and f, and f2 is f1 divided by f, the blend weight used
        // on the other arm.
        float f = CrossbowItem.m_40939_(livingEntityIn.m_21211_());
        float f1 = Mth.m_14036_(livingEntityIn.m_21252_(), 0.0F, f);
        float f2 = f1 / f;

        modelpart1.setRotY(-(Mth.m_14179_(f2, 0.4F, 0.85F) * (float)(rightHandedIn ? 1 : -1)));
        modelpart1.setRotX(-Mth.m_14179_(f2, modelpart1.getRotX(), -1.5707964F));
    }

    /**
     * Both arms follow the head. With head X 0, the main arm's X is π/2 - 0.1 ≈ 1.4708 and the
     * other arm's X is 1.5; their Y offsets are ±0.3 and ±0.6 with handedness picking the sign.
     */
    public static void animateCrossbowHold(GeoBone rightArmIn, GeoBone leftArmIn, GeoBone headIn, boolean rightHandedIn) {
        GeoBone modelpart = rightHandedIn ? rightArmIn : leftArmIn;
        GeoBone modelpart1 = rightHandedIn ? leftArmIn : rightArmIn;
        modelpart.setRotY(-((rightHandedIn ? -0.3F : 0.3F) - headIn.getRotY()));
        modelpart1.setRotY(-((rightHandedIn ? 0.6F : -0.6F) - headIn.getRotY()));
        modelpart.setRotX(((float)Math.PI / 2F) + headIn.getRotX() - 0.1F);
        modelpart1.setRotX(-(-1.5F - headIn.getRotX()));
    }

    /**
     * Blends from maxAngleIn toward mulIn by the weight angleIn along the shorter way round.
     * Example 0.5, 0.1, 3.0: f = 2.9, result 0.1 + 1.45 = 1.55. Example 0.5, -3, 3: f = 6.0, which
     * is ≥ π, so f becomes 6.0 - 6.2832 = -0.2832 and the result is ≈ -3.1416 instead of 0.
     */
    public static float rotlerpRad(float angleIn, float maxAngleIn, float mulIn) {
        float f = (mulIn - maxAngleIn) % ((float)Math.PI * 2F);
        if (f < -(float)Math.PI) {
            f += ((float)Math.PI * 2F);
        }

        if (f >= (float)Math.PI) {
            f -= ((float)Math.PI * 2F);
        }

        return maxAngleIn + angleIn * f;
    }

    /**
     * Returns -65x + x². The swim stroke divides by its value at 14 (-910 + 196 = -714): at x = 7
     * the value is -406, a ratio of about 0.5686.
     */
    public static float quadraticArmUpdate(float limbSwingIn) {
        return -65.0F * limbSwingIn + limbSwingIn * limbSwingIn;
    }

    /**
     * Does nothing unless attackTime is above 0. The swinging arm is the user's main arm for
     * MAIN_HAND and the opposite arm otherwise. Body yaw is sign-flipped for the left arm, and
     * both arms then take on the body yaw.
     */
    public static void setupAttackAnimation(LivingEntity livingEntityIn, float ageInTicksIn, float partialTickIn, GeoBone rightArmIn, GeoBone leftArmIn, GeoBone bodyIn, GeoBone headIn) {
        float attackTime = livingEntityIn.m_21324_(partialTickIn);

        if (!(attackTime <= 0.0F)) {
            HumanoidArm attackingArm = livingEntityIn.f_20912_ == InteractionHand.MAIN_HAND ? livingEntityIn.m_5737_() : livingEntityIn.m_5737_().m_20828_();
            GeoBone modelpart = attackingArm == HumanoidArm.RIGHT ? rightArmIn : leftArmIn;
            float f = attackTime;
            bodyIn.setRotY(-(Mth.m_14031_(Mth.m_14116_(f) * ((float)Math.PI * 2F)) * 0.2F));

            if (attackingArm == HumanoidArm.LEFT) {
                bodyIn.setRotY(bodyIn.getRotY() * -1.0F);
            }

            rightArmIn.setRotY(rightArmIn.getRotY() + bodyIn.getRotY());
            leftArmIn.setRotY(leftArmIn.getRotY() + bodyIn.getRotY());
            leftArmIn.setRotX(leftArmIn.getRotX() + bodyIn.getRotY());
            // The lift eases as 1 - (1 - t)⁴: t = 0.5 gives 1 - 0.0625 = 0.9375, so the arm rises
            // fast early and settles slowly.
            f = 1.0F - attackTime;
            f *= f;
            f *= f;
            f = 1.0F - f;
            float f1 = Mth.m_14031_(f * (float)Math.PI);
            float f2 = Mth.m_14031_(attackTime * (float)Math.PI) * -(-headIn.getRotX() - 0.7F) * 0.75F;
            modelpart.setRotX(modelpart.getRotX() + (f1 * 1.2F + f2));
            modelpart.setRotY(modelpart.getRotY() + bodyIn.getRotY() * 2.0F);
            modelpart.setRotZ(modelpart.getRotZ() + Mth.m_14031_(attackTime * (float)Math.PI) * -0.4F);
        }
    }

    /**
     * Picks the bone that carries each hand's item. Main hand goes to the side matching m_5737_
     * and the off hand to the other side: a left-handed user flying with LEGS enabled gets
     * LeftLegItem for MAINHAND and RightLegItem for OFFHAND.
     */
    @Override
    public String getItemBoneName(EquipmentSlot slotIn) {
        // When getAnimatable() is null, the cast leaves abilityUser null and the method goes
        // straight to super.
        LivingEntity abilityUser = getAnimatable() != null && ((PhoenixInstinctEntity)getAnimatable()).hasTransformedEntity() ? ((PhoenixInstinctEntity)getAnimatable()).getTransformedUser() : (LivingEntity)getAnimatable();

        if(abilityUser != null) {
            if(PhoenixInstinct.isInFlyingForm(abilityUser)) {
                // Flight or PhoenixBrand checks LEGS first, then FEET, then WINGS. In that state,
                // a form with none of the three enabled reaches none of the returns here and falls
                // to super.
                if(AbstractFlightEffect.isFlying(abilityUser, PhoenixInstinctFlightEffect.KEY) || PhoenixBrand.isUsingAbility(abilityUser)) {
                    if(PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(abilityUser)) {
                        if(slotIn == EquipmentSlot.MAINHAND) {
                            return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "RightLegItem" : "LeftLegItem";
                        } else if(slotIn == EquipmentSlot.OFFHAND) {
                            return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "LeftLegItem" : "RightLegItem";
                        }
                    } else if(PhoenixInstinct.FlyingFormParts.FEET.isEnabled(abilityUser)) {
                        if(slotIn == EquipmentSlot.MAINHAND) {
                            return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "RightFootItem" : "LeftFootItem";
                        } else if(slotIn == EquipmentSlot.OFFHAND) {
                            return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "LeftFootItem" : "RightFootItem";
                        }
                    } else if(PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(abilityUser)) {
                        if(slotIn == EquipmentSlot.MAINHAND) {
                            return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "RightWingItem" : "LeftWingItem";
                        } else if(slotIn == EquipmentSlot.OFFHAND) {
                            return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "LeftWingItem" : "RightWingItem";
                        }
                    }
                } else {
                    if(PhoenixInstinct.FlyingFormParts.WINGS.isEnabled(abilityUser)) {
                        if(slotIn == EquipmentSlot.MAINHAND) {
                            return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "RightWingItem" : "LeftWingItem";
                        } else if(slotIn == EquipmentSlot.OFFHAND) {
                            return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "LeftWingItem" : "RightWingItem";
                        }
                    } else {
                        if(slotIn == EquipmentSlot.MAINHAND) {
                            return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "RightHandItem" : "LeftHandItem";
                        } else if(slotIn == EquipmentSlot.OFFHAND) {
                            return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "LeftHandItem" : "RightHandItem";
                        }
                    }
                }
            } else {
                if(slotIn == EquipmentSlot.MAINHAND) {
                    return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "RightHandItem" : "LeftHandItem";
                } else if(slotIn == EquipmentSlot.OFFHAND) {
                    return abilityUser.m_5737_() == HumanoidArm.RIGHT ? "LeftHandItem" : "RightHandItem";
                }
            }
        }

        // Reached for slots other than MAINHAND and OFFHAND, for a null user, and for flying form
        // in flight with no LEGS, FEET or WINGS enabled.
        return super.getItemBoneName(slotIn);
    }

    /**
     * Fixed at 0.5, independent of scale, form or flight state.
     */
    public float getShadowRadius() {
        return 0.5f;
    }

    /**
     * Starts from the offset head yaw and replaces it: with a living m_275832_ it uses super, with
     * any other m_275832_ it interpolates that entity's f_19859_ and m_146908_, and with m_5803_
     * it uses 0. The four ability checks then override all of these with the plain head yaw.
     */
    @Override
    public float getRotationYaw(LivingEntity transformedUserIn, float partialTickIn) {
        float rotationYaw = getOffsettedHeadRotationYaw(transformedUserIn, partialTickIn);

        if (transformedUserIn.m_275832_() != null) {
            if (transformedUserIn.m_275832_() instanceof LivingEntity) {
                rotationYaw = super.getRotationYaw(transformedUserIn, partialTickIn);
            } else {
                rotationYaw = Mth.m_14179_(partialTickIn, transformedUserIn.m_275832_().f_19859_, transformedUserIn.m_275832_().m_146908_());
            }
        } else if (transformedUserIn.m_5803_()) {
            rotationYaw = 0.0f;
        }

        if(Bluebird.isUsingAbility(transformedUserIn) || PhoenixBrand.isUsingAbility(transformedUserIn) || PhoenixCrash.isUsingAbility(transformedUserIn) || PhoenixKickCrash.isUsingAbility(transformedUserIn)) {
            rotationYaw = getHeadRotationYaw(transformedUserIn, partialTickIn);
        }

        // m_146890_ adds a shake of amplitude π × 0.4 ≈ 1.2566 that follows the cosine of the tick
        // count times 3.25; at tick 0 it adds the full 1.2566.
        if (transformedUserIn.m_146890_()) {
            rotationYaw += (float)(Math.cos((double)transformedUserIn.f_19797_ * 3.25D) * Math.PI * (double)0.4F);
        }

        return rotationYaw;
    }
}
