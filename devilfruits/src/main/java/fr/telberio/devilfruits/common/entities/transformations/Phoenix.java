/*
 * Drives the animations of a transformed form through seven GeckoLib controllers, each registered
 * with a predicate that reads the transformed user's ability and movement state and picks one
 * named clip per call. The predicates share a rough priority chain, with per-part differences:
 * PhoenixBrand use first, then the transformation clip, then dash, flight, take-off, attack,
 * walking and idle. Predicates also read one another's controllers. headBodyPredicate inspects the
 * body, legs and wings clips, and isAttacking checks the clips playing on the wings, head and
 * legs, which the predicates in turn consult when choosing attack clips.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.Bluebird;
import fr.telberio.devilfruits.common.abilities.active_abilities.tori_tori_no_mi_phoenix.PhoenixBrand;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix.PhoenixFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractFlyingDash;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractTakeOff;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.tori_tori_no_mi_phoenix.KickBarrage;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class Phoenix extends AbstractTransformationEntity
{
    public Phoenix(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegisterIn)
    {
        // Each controller is created with a name, 0 and a predicate. The names body, head, legs
        // and wings must match the strings later passed to getController in headBodyPredicate and
        // isAttacking; those checks treat a null controller as no match.
        controllerRegisterIn.add(this.createController("body", 0, this::bodyPredicate));
        controllerRegisterIn.add(this.createController("fire", 0, this::firePredicate));
        controllerRegisterIn.add(this.createController("head", 0, this::headPredicate));
        controllerRegisterIn.add(this.createController("head_body", 0, this::headBodyPredicate));
        controllerRegisterIn.add(this.createController("legs", 0, this::legsPredicate));
        controllerRegisterIn.add(this.createController("wings", 0, this::wingsPredicate));
        controllerRegisterIn.add(this.createController("extra", 0, this::extraPredicate));
    }

    @Override
    public void scalePoseStack(AbstractTransformationEntity transformationEntityIn, PoseStack poseStackIn)
    {
        // The parent scaling runs first. Both branches then pass 0.5 on all three axes to
        // m_85841_. Only when the transformed user is a Player whose m_7500_ returns true is
        // m_85837_ also called, with 0.1, -0.3 and 0, after the 0.5 call.
        super.scalePoseStack(transformationEntityIn, poseStackIn);

        if(transformationEntityIn.getTransformedUser() instanceof Player player && player.m_7500_())
        {
            poseStackIn.m_85841_(0.5F, 0.5F, 0.5F);
            poseStackIn.m_85837_(0.1, -0.3, 0);
        }
        else poseStackIn.m_85841_(0.5F, 0.5F, 0.5F);
    }

    /**
     * Picks the head clip by priority: PhoenixBrand use, then flying dash, then Phoenix flight
     * (sprinting, with an attack variant), then walking, else idle. Without a transformed user
     * nothing is set, so the controller keeps its current clip.
     */
    private <E extends AbstractTransformationEntity> PlayState headPredicate(AnimationState<E> eventIn)
    {
        AnimationController<?> controller = eventIn.getController();

        if (hasTransformedEntity())
        {
            LivingEntity livingEntity = this.getTransformedUser();
            float partialTicks = eventIn.getPartialTick();
            final AnimationController.State currentAnimState = controller.getAnimationState();
            // When the controller has no current clip, this fallback text stands in. It equals
            // none of the clip names compared below, so a fresh controller under PhoenixBrand goes
            // straight to the start clip.
            final String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            // PhoenixBrand uses a two-stage clip: the start clip plays once, and when the
            // controller reports it STOPPED the looping stay clip replaces it. If the stay clip is
            // already current, neither branch matches, newAnimation stays empty and the stay loop
            // keeps running. Any other current clip, including a start clip still RUNNING,
            // re-requests the start clip.
            if(PhoenixBrand.isUsingAbility(livingEntity))
            {
                if(currentAnimation.equals("ability.phoenix_brand.start.head") && currentAnimState == AnimationController.State.STOPPED)
                {
                    newAnimation = "ability.phoenix_brand.stay.head";
                }
                else if(!currentAnimation.equals("ability.phoenix_brand.stay.head"))
                {
                    newAnimation = "ability.phoenix_brand.start.head";
                    loopType = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(AbstractFlyingDash.isFlyDashing(livingEntity))
            {
                newAnimation = "extra.sprint_flight_dash.head";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(AbstractFlightEffect.isFlying(livingEntity, PhoenixFlightEffect.KEY))
            {
                if(this.isSprinting(partialTicks))
                {
                    // This branch is chosen when an attack should start, or while isAttacking
                    // still sees one of the tracked attack clips RUNNING. That keeps this
                    // play-once clip selected until it ends.
                    if(this.shouldStartAttack() || this.isAttacking())
                    {
                        newAnimation = "sprint_flight.attack.head";
                        loopType = Animation.LoopType.PLAY_ONCE;
                    }
                    else newAnimation = "sprint_flight.head";
                }
                else newAnimation = "flight.head";
            }
            else if(this.isWalking(partialTicks))
            {
                newAnimation = "walk.head";
            }
            else newAnimation = "idle.head";

            // An empty name means the current clip should keep playing, so setAnimation is
            // skipped. Here that happens only in the PhoenixBrand stay case.
            if(!newAnimation.isEmpty())
            {
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Handles the clip that plays only during transformation. While shouldStartTransformation is
     * true it requests transformation.head_body once. Afterwards it switches to no_animation only
     * when the controller has STOPPED, so a transformation clip still running finishes first.
     */
    private <E extends AbstractTransformationEntity> PlayState headBodyPredicate(AnimationState<E> eventIn)
    {
        AnimationController<?> controller = eventIn.getController();

        if (hasTransformedEntity())
        {
            LivingEntity livingEntity = this.getTransformedUser();
            final AnimationController.State currentAnimState = controller.getAnimationState();
            final String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            if(shouldStartTransformation())
            {
                // The stop call happens when PhoenixBrand is in use, or when this controller and
                // the body, legs and wings controllers all show their transformation clips at
                // once. Each lookup is null-checked, so a missing controller or clip makes that
                // side false. In both cases transformation.head_body is still requested
                // afterwards.
                if(PhoenixBrand.isUsingAbility(livingEntity) || (currentAnimation.equals("transformation.head_body")
                        && getController("body") != null && getController("body").getCurrentAnimation() != null
                        && getController("body").getCurrentAnimation().animation().name().equals("transformation.body")
                        && getController("legs") != null && getController("legs").getCurrentAnimation() != null
                        && getController("legs").getCurrentAnimation().animation().name().equals("transformation.legs")
                        && getController("wings") != null && getController("wings").getCurrentAnimation() != null
                        && getController("wings").getCurrentAnimation().animation().name().equals("transformation.wings")
                ))
                {
                    // stopTransformationAnimation receives the transformed user, not this entity.
                    stopTransformationAnimation(livingEntity);
                }
                newAnimation = "transformation.head_body";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(currentAnimState == AnimationController.State.STOPPED)
            {
                // Reached only when not transforming and the controller has STOPPED. In any other
                // state newAnimation stays empty and the current clip is left alone.
                newAnimation = "no_animation";
            }

            if(!newAnimation.isEmpty())
            {
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Follows the head's chain with two additions: the transformation clip ranks just below
     * PhoenixBrand, and a take-off clip sits between flight and walking. Ground states pick a
     * sneak variant when m_6047_ returns true.
     */
    private <E extends AbstractTransformationEntity> PlayState bodyPredicate(AnimationState<E> eventIn)
    {
        AnimationController<?> controller = eventIn.getController();

        if (hasTransformedEntity())
        {
            LivingEntity livingEntity = this.getTransformedUser();
            float partialTicks = eventIn.getPartialTick();
            final AnimationController.State currentAnimState = controller.getAnimationState();
            final String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            if(PhoenixBrand.isUsingAbility(livingEntity))
            {
                if(currentAnimation.equals("ability.phoenix_brand.start.body") && currentAnimState == AnimationController.State.STOPPED)
                {
                    newAnimation = "ability.phoenix_brand.stay.body";
                }
                else if(!currentAnimation.equals("ability.phoenix_brand.stay.body"))
                {
                    newAnimation = "ability.phoenix_brand.start.body";
                    loopType = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(shouldStartTransformation() || (currentAnimation.equals("transformation.body") && currentAnimState == AnimationController.State.RUNNING))
            {
                // The transformation clip stays selected while it is RUNNING, even after
                // shouldStartTransformation turns false. It therefore plays to its end before
                // dash, flight or walking clips can take over, though PhoenixBrand use still
                // overrides it. The wings and legs use the same guard.
                newAnimation = "transformation.body";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(AbstractFlyingDash.isFlyDashing(livingEntity))
            {
                newAnimation = "extra.sprint_flight_dash.body";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(AbstractFlightEffect.isFlying(livingEntity, PhoenixFlightEffect.KEY))
            {
                if(this.isSprinting(partialTicks))
                {
                    newAnimation = "sprint_flight.body";
                }
                else if(KickBarrage.isUsingAbility(livingEntity))
                {
                    // While flying, sprinting outranks KickBarrage, so a sprinting user keeps the
                    // sprint clip even during that ability.
                    newAnimation = "flight.attack.kick_barrage.body";
                }
                else newAnimation = "flight.body";
            }
            else if(AbstractTakeOff.isTakingOff(livingEntity))
            {
                newAnimation = "walk.takeoff.body";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(this.isWalking(partialTicks))
            {
                // Example: walking with m_6047_ true gives walk.sneak.body, and standing still
                // with it true gives idle.sneak.body.
                newAnimation = this.m_6047_() ? "walk.sneak.body" : "walk.body";
            }
            else newAnimation = this.m_6047_() ? "idle.sneak.body" : "idle.body";

            if(!newAnimation.isEmpty())
            {
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Follows the body's order, but adds Bluebird to the dash branch and an arm-specific ground
     * attack between take-off and walking. Flight has no attack variant here.
     */
    private <E extends AbstractTransformationEntity> PlayState wingsPredicate(AnimationState<E> eventIn)
    {
        AnimationController<?> controller = eventIn.getController();

        if (hasTransformedEntity())
        {
            LivingEntity livingEntity = this.getTransformedUser();
            float partialTicks = eventIn.getPartialTick();
            final AnimationController.State currentAnimState = controller.getAnimationState();
            final String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            if(PhoenixBrand.isUsingAbility(livingEntity))
            {
                if(currentAnimation.equals("ability.phoenix_brand.start.wings") && currentAnimState == AnimationController.State.STOPPED)
                {
                    newAnimation = "ability.phoenix_brand.stay.wings";
                }
                else if(!currentAnimation.equals("ability.phoenix_brand.stay.wings"))
                {
                    newAnimation = "ability.phoenix_brand.start.wings";
                    loopType = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(shouldStartTransformation() || (currentAnimation.equals("transformation.wings") && currentAnimState == AnimationController.State.RUNNING))
            {
                newAnimation = "transformation.wings";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(AbstractFlyingDash.isFlyDashing(livingEntity) || Bluebird.isUsingAbility(livingEntity))
            {
                newAnimation = "extra.sprint_flight_dash.wings";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(AbstractFlightEffect.isFlying(livingEntity, PhoenixFlightEffect.KEY))
            {
                if(this.isSprinting(partialTicks))
                {
                    newAnimation = "sprint_flight.wings";
                }
                else newAnimation = "flight.wings";
            }
            else if(AbstractTakeOff.isTakingOff(livingEntity))
            {
                newAnimation = "walk.takeoff.wings";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(this.shouldStartAttack() || this.isAttacking())
            {
                // The attack side comes from this entity's own m_5737_: RIGHT gives the right-wing
                // clip and any other value gives the left. isAttacking keeps returning true while
                // either wing attack clip is RUNNING, so this branch stays selected until the clip
                // ends.
                newAnimation = this.m_5737_() == HumanoidArm.RIGHT ? "walk.attack.right.wings" : "walk.attack.left.wings";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(this.isWalking(partialTicks))
            {
                newAnimation = "walk.wings";
            }
            else newAnimation = "idle.wings";

            if(!newAnimation.isEmpty())
            {
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Mirrors the body chain, but inside flight an arm-specific attack clip sits between
     * KickBarrage and plain flight. There is no take-off or sneak variant.
     */
    private <E extends AbstractTransformationEntity> PlayState legsPredicate(AnimationState<E> eventIn)
    {
        AnimationController<?> controller = eventIn.getController();

        if (hasTransformedEntity())
        {
            LivingEntity livingEntity = this.getTransformedUser();
            float partialTicks = eventIn.getPartialTick();
            final AnimationController.State currentAnimState = controller.getAnimationState();
            final String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            if(PhoenixBrand.isUsingAbility(livingEntity))
            {
                if(currentAnimation.equals("ability.phoenix_brand.start.legs") && currentAnimState == AnimationController.State.STOPPED)
                {
                    newAnimation = "ability.phoenix_brand.stay.legs";
                }
                else if(!currentAnimation.equals("ability.phoenix_brand.stay.legs"))
                {
                    newAnimation = "ability.phoenix_brand.start.legs";
                    loopType = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(shouldStartTransformation() || (currentAnimation.equals("transformation.legs") && currentAnimState == AnimationController.State.RUNNING))
            {
                newAnimation = "transformation.legs";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(AbstractFlyingDash.isFlyDashing(livingEntity))
            {
                newAnimation = "extra.sprint_flight_dash.legs";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(AbstractFlightEffect.isFlying(livingEntity, PhoenixFlightEffect.KEY))
            {
                if(this.isSprinting(partialTicks))
                {
                    newAnimation = "sprint_flight.legs";
                }
                else if(KickBarrage.isUsingAbility(livingEntity))
                {
                    newAnimation = "flight.attack.kick_barrage.legs";
                }
                else if(this.shouldStartAttack() || this.isAttacking())
                {
                    // Here the side comes from the transformed user's m_5737_, not from this
                    // entity's as in the wings. Because isAttacking also counts a running head
                    // sprint attack, that clip can pull the legs into an attack clip once
                    // sprinting stops mid-flight.
                    newAnimation = livingEntity.m_5737_() == HumanoidArm.RIGHT ? "flight.attack.right.legs" : "flight.attack.left.legs";
                    loopType = Animation.LoopType.PLAY_ONCE;
                }
                else newAnimation = "flight.legs";
            }
            else if(this.isWalking(partialTicks))
            {
                newAnimation = "walk.legs";
            }
            else newAnimation = "idle.legs";

            if(!newAnimation.isEmpty())
            {
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Runs whether or not a transformed user exists. The looping fire clip is set when the
     * controller has no clip or a different one, and left alone once it is current.
     */
    private <E extends AbstractTransformationEntity> PlayState firePredicate(AnimationState<E> eventIn)
    {
        if(eventIn.getController().getCurrentAnimation() == null || !eventIn.getController().getCurrentAnimation().animation().name().equals("idle.all_fire.fire"))
        {
            eventIn.setAnimation(RawAnimation.begin().then("idle.all_fire.fire", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Chooses a held-item overlay only during Phoenix flight, based on which hands are not empty.
     * All other cases request no_animation, so every call with a transformed user sets a clip.
     */
    private <E extends AbstractTransformationEntity> PlayState extraPredicate(AnimationState<E> eventIn)
    {
        if (hasTransformedEntity())
        {
            LivingEntity livingEntity = this.getTransformedUser();

            String newAnimation = "";

            // Hands are mapped through m_5737_. When it returns RIGHT, the right flag reads
            // m_21205_ and the left reads m_21206_; with LEFT the two swap, and each flag is that
            // stack's m_41619_ result. Example: m_5737_ LEFT, m_41619_ false for m_21205_ and true
            // for m_21206_ gives isLeftHandEmpty false and isRightHandEmpty true, so flight picks
            // extra.held_item.left_foot.
            boolean isRightHandEmpty = livingEntity.m_5737_() == HumanoidArm.RIGHT ? livingEntity.m_21205_().m_41619_() : livingEntity.m_21206_().m_41619_();
            boolean isLeftHandEmpty = livingEntity.m_5737_() == HumanoidArm.LEFT ? livingEntity.m_21205_().m_41619_() : livingEntity.m_21206_().m_41619_();

            if(AbstractFlightEffect.isFlying(livingEntity, PhoenixFlightEffect.KEY))
            {
                if(!isRightHandEmpty && !isLeftHandEmpty)
                {
                    newAnimation = "extra.held_item.both_feet";
                }
                else if(!isRightHandEmpty)
                {
                    newAnimation = "extra.held_item.right_foot";
                }
                else if(!isLeftHandEmpty)
                {
                    newAnimation = "extra.held_item.left_foot";
                }
                else newAnimation = "no_animation";
            }
            else newAnimation = "no_animation";

            if(!newAnimation.isEmpty())
            {
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, Animation.LoopType.LOOP));
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Widens the parent's check to the attack clips chosen in this class. It also returns true
     * while the wings play either walk attack clip, the head plays sprint_flight.attack.head, or
     * the legs play either flight attack clip, each only when RUNNING. Missing controllers or
     * clips count as false. The head, wings and legs predicates all call this, so a running attack
     * on one part keeps attack branches eligible on the others.
     */
    @Override
    public boolean isAttacking()
    {
        AnimationController<AbstractTransformationEntity> wingsController = this.getController("wings");
        AnimationController<AbstractTransformationEntity> legsController = this.getController("legs");
        AnimationController<AbstractTransformationEntity> headController = this.getController("head");

        return super.isAttacking() || (wingsController != null && wingsController.getCurrentAnimation() != null
                && (wingsController.getCurrentAnimation().animation().name().equals("walk.attack.right.wings")
                || wingsController.getCurrentAnimation().animation().name().equals("walk.attack.left.wings"))
                && wingsController.getAnimationState() == AnimationController.State.RUNNING)
                || (headController != null && headController.getCurrentAnimation() != null
                && headController.getCurrentAnimation().animation().name().equals("sprint_flight.attack.head")
                && headController.getAnimationState() == AnimationController.State.RUNNING)
                || (legsController != null && legsController.getCurrentAnimation() != null
                && (legsController.getCurrentAnimation().animation().name().equals("flight.attack.right.legs")
                || legsController.getCurrentAnimation().animation().name().equals("flight.attack.left.legs"))
                && legsController.getAnimationState() == AnimationController.State.RUNNING);
    }
}
