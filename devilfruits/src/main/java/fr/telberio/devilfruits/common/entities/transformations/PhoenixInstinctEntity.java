/*
 * Picks which GeckoLib animation each of six controllers plays on a phoenix transformation entity,
 * based on the state of the entity it is transformed from. registerControllers links one predicate
 * to each controller, and GeckoLib evaluates them. Each predicate checks static ability and flight
 * queries in a fixed priority order and returns a looping or play-once animation name. When a
 * predicate leaves the name empty, it sets nothing and the controller keeps its current animation.
 * The entity also keeps a human-form rendering flag and forwards m_278726_ to the transformed user
 * when there is one.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.Bluebird;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixBrand;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixInstinct;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixInstinctFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractFlyingDash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractTakeOff;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixCrash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixFlyingDash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.PhoenixKickCrash;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class PhoenixInstinctEntity extends AbstractTransformationEntity {

    /**
     * Rendering flag that the constructor sets to false; in this class it is only read through
     * isRenderingHumanForm.
     */
    protected boolean isRenderingHumanForm;

    public PhoenixInstinctEntity(final EntityType<? extends LivingEntity> entityTypeIn, final Level levelIn) {
        super(entityTypeIn, levelIn);

        this.setRenderingHumanForm(false);
    }

    /**
     * Registers six controllers, each with a transition length of 0, so animation changes cut over
     * with no blending. The body and head predicates always return CONTINUE without setting an
     * animation.
     */
    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllerRegisterIn) {
        controllerRegisterIn.add(this.createController("body", 0, this::bodyPredicate));
        controllerRegisterIn.add(this.createController("extra", 0, this::extraPredicate));
        controllerRegisterIn.add(this.createController("head", 0, this::headPredicate));
        controllerRegisterIn.add(this.createController("head_body", 0, this::head_bodyPredicate));
        controllerRegisterIn.add(this.createController("legs", 0, this::legsPredicate));
        controllerRegisterIn.add(this.createController("wings", 0, this::wingsPredicate));
    }

    private <E extends AbstractTransformationEntity> PlayState bodyPredicate(final AnimationState<E> eventIn) {
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState extraPredicate(final AnimationState<E> eventIn) {
        // Unlike the other predicates, which use null, this one falls back to the entity itself
        // when there is no transformed entity, so the item checks below always have an entity to
        // read.
        LivingEntity transformedUser = this;
        if (this.hasTransformedEntity()) transformedUser = getTransformedUser();

        String newAnimation = "";
        // The right and left slots are resolved through m_5737_. If it reports RIGHT, the right
        // side reads m_21205_ and the left reads m_21206_. If it reports LEFT, the two are
        // swapped, so the left side reads m_21205_.
        boolean rightItemEmpty = (transformedUser.m_5737_() == HumanoidArm.RIGHT) ? transformedUser.m_21205_().m_41619_() : transformedUser.m_21206_().m_41619_();
        boolean leftItemEmpty = (transformedUser.m_5737_() == HumanoidArm.LEFT) ? transformedUser.m_21205_().m_41619_() : transformedUser.m_21206_().m_41619_();

        // Held-item poses only play while flying under PhoenixInstinctFlightEffect.KEY or while
        // using PhoenixBrand. For example, items in both slots give "extra.held_item.both_feet",
        // an item only on the right gives the right-foot pose, and empty slots give
        // "no_animation".
        if (AbstractFlightEffect.isFlying(transformedUser, PhoenixInstinctFlightEffect.KEY) || PhoenixBrand.isUsingAbility(transformedUser)) {
            if (!rightItemEmpty && !leftItemEmpty) newAnimation = "extra.held_item.both_feet";
            else if (!rightItemEmpty) newAnimation = "extra.held_item.right_foot";
            else if (!leftItemEmpty) newAnimation = "extra.held_item.left_foot";
            else newAnimation = "no_animation";
        } else newAnimation = "no_animation";

        if (!newAnimation.isEmpty()) {
            eventIn.setAnimation(RawAnimation.begin().then(newAnimation, Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState headPredicate(final AnimationState<E> eventIn) {
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState head_bodyPredicate(final AnimationState<E> eventIn) {
        final LivingEntity transformedUser = (this.hasTransformedEntity()) ? getTransformedUser() : null;
        AnimationController<?> controller = eventIn.getController();
        float partialTick = eventIn.getPartialTick();
        final AnimationController.State currentAnimState = controller.getAnimationState();
        // The fallback text only needs to differ from every animation name compared below, so a
        // controller with no current animation is treated like any other non-matching state.
        final String currentAnimation = (controller.getCurrentAnimation() != null) ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";

        String newAnimation = "";
        Animation.LoopType loopType = Animation.LoopType.LOOP;

        // PhoenixBrand runs as a two-step sequence. If any other animation is current, including
        // start while it is still running, start is requested to play once. Once start is current
        // and the controller reports STOPPED, it switches to the looping stay animation. While
        // stay is current, the name stays empty so the loop is not reset.
        if (PhoenixBrand.isUsingAbility(transformedUser)) {
            if (currentAnimation.equals("ability.phoenix_brand.start.head_body") && currentAnimState == AnimationController.State.STOPPED) {
                newAnimation = "ability.phoenix_brand.stay.head_body";
            } else if (!currentAnimation.equals("ability.phoenix_brand.stay.head_body")) {
                newAnimation = "ability.phoenix_brand.start.head_body";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
        } else if (PhoenixFlyingDash.isFlyDashing(transformedUser)) {
            newAnimation = "sprint_flight.head_body";
        } else if (PhoenixCrash.isUsingAbility(transformedUser)) {
            newAnimation = "trigger.propeled_punch.head_body";
        } else if (PhoenixKickCrash.isUsingAbility(transformedUser)) {
            newAnimation = "trigger.propeled_kick.head_body";
        } else if (AbstractFlightEffect.isFlying(transformedUser, PhoenixInstinctFlightEffect.KEY) && !this.transformationUser.m_19880_().contains("firstPersonRendering")) {
            // Sprinting during flight uses the same "sprint_flight.head_body" animation as the
            // flying dash branch above.
            if (isSprinting(partialTick)) {
                newAnimation = "sprint_flight.head_body";
            } else newAnimation = "flight.head_body";
        } else newAnimation = "no_animation";

        if (!newAnimation.isEmpty()) {
            eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState legsPredicate(final AnimationState<E> eventIn) {
        final LivingEntity transformedUser = (this.hasTransformedEntity()) ? getTransformedUser() : null;
        AnimationController<?> controller = eventIn.getController();
        float partialTick = eventIn.getPartialTick();
        final boolean isFlying = AbstractFlightEffect.isFlying(transformedUser, PhoenixInstinctFlightEffect.KEY);
        final AnimationController.State currentAnimState = controller.getAnimationState();
        final String currentAnimation = (controller.getCurrentAnimation() != null) ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";

        String newAnimation = "";
        Animation.LoopType loopType = Animation.LoopType.LOOP;

        if (PhoenixBrand.isUsingAbility(transformedUser)) {
            if (currentAnimation.equals("ability.phoenix_brand.start.legs") && currentAnimState == AnimationController.State.STOPPED) {
                newAnimation = "ability.phoenix_brand.stay.legs";
            } else if (!currentAnimation.equals("ability.phoenix_brand.stay.legs")) {
                newAnimation = "ability.phoenix_brand.start.legs";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
        } else if (PhoenixCrash.isUsingAbility(transformedUser)) {
            newAnimation = "trigger.propeled_punch.legs";
        } else if (PhoenixKickCrash.isUsingAbility(transformedUser)) {
            newAnimation = "trigger.propeled_kick.legs";
        } else if (this.shouldStartAttack() || isAttacking()) {
            if (isFlying && !transformedUser.m_20142_() && (!PhoenixInstinct.isInFlyingForm(transformedUser) || PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(transformedUser) || PhoenixInstinct.FlyingFormParts.FEET.isEnabled(transformedUser))) {
                // The side is chosen from this entity's m_5737_. RIGHT plays the right attack, and
                // any other value plays the left one. It plays once, so the swing is not repeated
                // while the attack lasts.
                newAnimation = (this.m_5737_() == HumanoidArm.RIGHT) ? "flight.attack_right.legs" : "flight.attack_left.legs";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
        } else if (PhoenixFlyingDash.isFlyDashing(transformedUser)) {
            newAnimation = "sprint_flight.legs";
        } else if (isFlying) {
            if (isSprinting(partialTick)) {
                newAnimation = "sprint_flight.legs";
            } else newAnimation = "flight.legs";
        } else newAnimation = "no_animation";

        if (!newAnimation.isEmpty()) {
            eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState wingsPredicate(final AnimationState<E> eventIn) {
        final LivingEntity transformedUser = (this.hasTransformedEntity()) ? getTransformedUser() : null;
        AnimationController<?> controller = eventIn.getController();
        float partialTick = eventIn.getPartialTick();
        final AnimationController.State currentAnimState = controller.getAnimationState();
        final String currentAnimation = (controller.getCurrentAnimation() != null) ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";

        String newAnimation = "";
        Animation.LoopType loopType = Animation.LoopType.LOOP;

        // Same start-then-stay sequence for PhoenixBrand as in head_body and legs, using the wings
        // animation names.
        if (PhoenixBrand.isUsingAbility(transformedUser)) {
            if (currentAnimation.equals("ability.phoenix_brand.start.wings") && currentAnimState == AnimationController.State.STOPPED) {
                newAnimation = "ability.phoenix_brand.stay.wings";
            } else if (!currentAnimation.equals("ability.phoenix_brand.stay.wings")) {
                newAnimation = "ability.phoenix_brand.start.wings";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
        } else if (AbstractFlyingDash.isFlyDashing(transformedUser) || Bluebird.isUsingAbility(transformedUser)) {
            newAnimation = "extra.sprint_flight_dash.wings";
            loopType = Animation.LoopType.PLAY_ONCE;
        } else if (PhoenixCrash.isUsingAbility(transformedUser)) {
            newAnimation = "trigger.propeled_punch.wings";
        } else if (PhoenixKickCrash.isUsingAbility(transformedUser)) {
            newAnimation = "trigger.propeled_kick.wings";
        } else if (AbstractFlightEffect.isFlying(transformedUser, PhoenixInstinctFlightEffect.KEY)) {
            if (isSprinting(partialTick)) {
                newAnimation = "sprint_flight.wings";
            } else {
                // While flying and not sprinting, "walk.attack.wings" plays only in flying form
                // with neither LEGS nor FEET enabled during an attack. For example, flying form
                // plus an attack with FEET enabled still gives "flight.wings".
                if (!PhoenixInstinct.isInFlyingForm(transformedUser) || PhoenixInstinct.FlyingFormParts.LEGS.isEnabled(transformedUser) || PhoenixInstinct.FlyingFormParts.FEET.isEnabled(transformedUser) || !(this.shouldStartAttack() || isAttacking())) {
                    newAnimation = "flight.wings";
                } else newAnimation = "walk.attack.wings";
            }
        } else if (AbstractTakeOff.isTakingOff(transformedUser)) {
            newAnimation = "extra.wing_flap.wings";
            loopType = Animation.LoopType.PLAY_ONCE;
        } else if (this.shouldStartAttack() || isAttacking()) {
            newAnimation = "walk.attack.wings";
        } else newAnimation = "idle.wings";

        if (!newAnimation.isEmpty()) {
            eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    public void setRenderingHumanForm(final boolean newStateIn) {
        this.isRenderingHumanForm = newStateIn;
    }

    public boolean isRenderingHumanForm() {
        return this.isRenderingHumanForm;
    }

    /**
     * Returns the transformed user's m_278726_ value when a transformed entity exists, so the
     * value tracks that user rather than this entity. Otherwise it falls back to the inherited
     * value.
     */
    @Override
    public float m_278726_() {
        if (this.hasTransformedEntity()) {
            return this.getTransformedUser().m_278726_();
        }
        else
            return super.m_278726_();
    }
}
