/*
 * Animates the wolf hybrid transformation with four GeckoLib controllers: arms, body, head and
 * legs. On each call, a controller picks a clip from the transformed user's state: transformation,
 * predator leap, uppercut, bite, sprinting, scratch attacks or walking. Several branches leave the
 * name empty when the matching clip is already under way, so the controller keeps playing it. The
 * arms predicate ends the transformation through stopTransformationAnimation. isAttacking reads
 * that same "arms" controller so a running scratch still counts as an attack. scalePoseStack
 * adjusts the render pose.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.HybridWolfBite;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.HybridWolfPredatorLeap;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.inu_inu_no_mi_wolf.HybridWolfUppercut;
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

public class HybridWolf extends AbstractTransformationEntity {
    public HybridWolf(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) {
        super((EntityType) entityTypeIn, levelIn);
    }

    @Override
    public void scalePoseStack(AbstractTransformationEntity transformationEntityIn, PoseStack poseStackIn)
    {
        super.scalePoseStack(transformationEntityIn, poseStackIn);
        // m_85841_ gets 0.45 on every axis in both branches. m_85837_(0.1, -0.3, 0) is added only
        // for a Player whose m_7500_() returns true; a null or non-player user takes the else
        // branch.
        if(transformationEntityIn.getTransformedUser() instanceof Player player && player.m_7500_())
        {
            poseStackIn.m_85841_(0.45f, 0.45F, 0.45F);
            poseStackIn.m_85837_(0.1D, -0.3D, 0);
        }
        else
            poseStackIn.m_85841_(0.45F, 0.45F, 0.45F);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegisterIn) {
        // The "arms" name is looked up again in isAttacking through controllerMap, so renaming it
        // here breaks that lookup.
        controllerRegisterIn.add(createController("arms", 0, this::armsPredicate));
        controllerRegisterIn.add(createController("body",0,this::bodyPredicate));
        controllerRegisterIn.add(createController("head",0,this::headPredicate));
        controllerRegisterIn.add(createController("legs",0,this::legsPredicate));
    }

    private <E extends AbstractTransformationEntity>PlayState armsPredicate(AnimationState<E> eventIn)
    {
        AnimationController<?> controller = eventIn.getController();
        if(hasTransformedEntity()) {
            LivingEntity sourceUser = this.getTransformedUser();
            float partialTicks = eventIn.getPartialTick();
            AnimationController.State currentAnimState = controller.getAnimationState();
            // With no current clip, this fallback name contains none of "start", "predator_leap",
            // "uppercut", "strong_bite" or "transformation.arms". A missing clip therefore behaves
            // like an unrelated one in every test below.
            String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";
            String newAnimation = "";
            Animation.LoopType loop = Animation.LoopType.LOOP;
            // The transformation outranks every other state. Once "transformation.arms" is current
            // and STOPPED, stopTransformationAnimation is called for the user, yet the same clip
            // is still requested on that pass. Only the arms predicate makes this call; body and
            // head just request their transformation clips while shouldStartTransformation()
            // holds.
            if(shouldStartTransformation()) {
                if(currentAnimation.equals("transformation.arms") && currentAnimState == AnimationController.State.STOPPED)
                {
                    stopTransformationAnimation(sourceUser);
                }
                newAnimation = "transformation.arms";
                loop = Animation.LoopType.PLAY_ONCE;
            }
            else if(HybridWolfPredatorLeap.isUsingHybridWolfPredatorLeap(sourceUser))
            {


                // Because && binds tighter than ||, this reads as (name has "start" and controller
                // STOPPED) or (name has "predator_leap.stay"). Trace: when the leap begins during
                // "sprint.arms", neither test matches and the name lacks "predator_leap", so the
                // one-shot start clip is requested. While "predator_leap.start.arms" runs, nothing
                // is set and it keeps playing. Once it stops, the looping stay clip takes over and
                // then matches itself on later passes.
                if(currentAnimation.contains("start") && currentAnimState == AnimationController.State.STOPPED || currentAnimation.contains("predator_leap.stay"))
                    newAnimation = "predator_leap.stay.arms";
                else if(!currentAnimation.contains("predator_leap")) {
                    newAnimation = "predator_leap.start.arms";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            } else if(HybridWolfUppercut.isUsingHybridWolfUppercut(sourceUser))
            {
                // The clip is requested only while no clip containing "uppercut" is current, so
                // the one-shot clip is handed over once and then left to play.
                if(!currentAnimation.contains("uppercut")) {
                    newAnimation = "attack.uppercut.arms";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            } else if(HybridWolfBite.isUsingHybridWolfBite(sourceUser))
            {
                // The bite uses the same guard, keyed on "strong_bite".
                if(!currentAnimation.contains("strong_bite")) {
                    newAnimation = "attack.strong_bite.arms";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(isSprinting(partialTicks)) {
                newAnimation = "sprint.arms";
            }
            else if (shouldStartAttack() || isAttacking()) {
                if(!isSprinting(partialTicks))
                {
                    if(this.m_5737_() == HumanoidArm.RIGHT) {
                        // The side comes from m_5737_() compared with HumanoidArm.RIGHT; any other
                        // value picks the left scratch.
                        newAnimation = "attack.scratch.right.arms";
                    } else {
                        newAnimation = "attack.scratch.left.arms";
                    }
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else {
                if(isWalking(partialTicks)) {
                    newAnimation = "walk.arms";
                } else {
                    // Breath is requested once the controller is STOPPED or the current clip loops,
                    // so a finishing one-shot clip is not cut off. Until then the current clip keeps running.
                    if(currentAnimState == AnimationController.State.STOPPED
                            || (controller.getCurrentAnimation() != null && controller.getCurrentAnimation().loopType() == Animation.LoopType.LOOP))
                        newAnimation = "breath.arms";
                }
            }
            // An empty name means no branch asked for a change, and the controller keeps its
            // current clip.
            if(!newAnimation.isEmpty()) {
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loop));
            }
        }
        return PlayState.CONTINUE;
    }
    private <E extends AbstractTransformationEntity>PlayState legsPredicate(AnimationState<E> eventIn)
    {
        AnimationController<?> controller = eventIn.getController();
        if(hasTransformedEntity()) {
            LivingEntity sourceUser = this.getTransformedUser();
            float partialTicks = eventIn.getPartialTick();
            AnimationController.State currentAnimState = controller.getAnimationState();
            String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";
            String newAnimation = "";
            Animation.LoopType loop = Animation.LoopType.LOOP;
            // The legs have no transformation branch and no scratch branch. During the
            // transformation they follow the leap, uppercut, bite, sprint and walk rules, and
            // standing still gives "no_animation".
            if (HybridWolfPredatorLeap.isUsingHybridWolfPredatorLeap(sourceUser))
            {

                // This is the same start-then-stay sequence as the arms, so all parts switch to
                // the stay clip once their own start clip has stopped.
                if(currentAnimation.contains("start") && currentAnimState == AnimationController.State.STOPPED || currentAnimation.contains("predator_leap.stay"))
                    newAnimation = "predator_leap.stay.legs";
                else if(!currentAnimation.contains("predator_leap")) {
                    newAnimation = "predator_leap.start.legs";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(HybridWolfUppercut.isUsingHybridWolfUppercut(sourceUser))
            {
                if(!currentAnimation.contains("uppercut")) {
                    newAnimation = "attack.uppercut.legs";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(HybridWolfBite.isUsingHybridWolfBite(sourceUser))
            {
                if(!currentAnimation.contains("strong_bite")) {
                    newAnimation = "attack.strong_bite.legs";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(isSprinting(partialTicks)) {
                newAnimation = "sprint.legs";
            }
            else {
                if(isWalking(partialTicks)) {
                    newAnimation = "walk.legs";
                } else {
                    newAnimation = "no_animation";
                }
            }
            if(!newAnimation.isEmpty()) {
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loop));
            }
        }
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState bodyPredicate(AnimationState<E> eventIn)
    {
        AnimationController<?> controller = eventIn.getController();
        if(hasTransformedEntity()) {
            LivingEntity sourceUser = this.getTransformedUser();
            float partialTicks = eventIn.getPartialTick();
            AnimationController.State currentAnimState = controller.getAnimationState();
            String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";
            String newAnimation = "";
            Animation.LoopType loop = Animation.LoopType.LOOP;
            // The body mirrors the arms chain, but its transformation branch never calls
            // stopTransformationAnimation. When idle, it requests "breath.body" on every pass
            // without the STOPPED or LOOP guard the arms use.
            if(shouldStartTransformation()) {
                newAnimation = "transformation.body";
                loop = Animation.LoopType.PLAY_ONCE;
            }
            else if (HybridWolfPredatorLeap.isUsingHybridWolfPredatorLeap(sourceUser))
            {
                if(currentAnimation.contains("start") && currentAnimState == AnimationController.State.STOPPED || currentAnimation.contains("predator_leap.stay"))
                    newAnimation = "predator_leap.stay.body";
                else if(!currentAnimation.contains("predator_leap")) {
                    newAnimation = "predator_leap.start.body";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(HybridWolfUppercut.isUsingHybridWolfUppercut(sourceUser))
            {
                if(!currentAnimation.contains("uppercut")) {
                    newAnimation = "attack.uppercut.body";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(HybridWolfBite.isUsingHybridWolfBite(sourceUser))
            {
                if(!currentAnimation.contains("strong_bite")) {
                    newAnimation = "attack.strong_bite.body";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(isSprinting(partialTicks)) {
                newAnimation = "sprint.body";
            }
            else if (shouldStartAttack() || isAttacking()) {
                if (!isSprinting(partialTicks)) {
                    if (this.m_5737_() == HumanoidArm.RIGHT) {
                        newAnimation = "attack.scratch.right.body";
                    } else {
                        newAnimation = "attack.scratch.left.body";
                    }
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else {
                if(isWalking(partialTicks)) {
                    newAnimation = "walk.body";
                } else {
                    newAnimation = "breath.body";
                }
            }
            if(!newAnimation.isEmpty()) {
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loop));
            }
        }
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState headPredicate(AnimationState<E> eventIn){
        AnimationController<?> controller = eventIn.getController();
        if(hasTransformedEntity()) {
            LivingEntity sourceUser = this.getTransformedUser();
            float partialTicks = eventIn.getPartialTick();
            AnimationController.State currentAnimState = controller.getAnimationState();
            String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";
            String newAnimation = "";
            Animation.LoopType loop = Animation.LoopType.LOOP;
            // The head has no scratch or walk clip. Outside the transformation, leap, uppercut,
            // bite and sprint branches, it gets "no_animation".
            if(shouldStartTransformation()) {
                newAnimation = "transformation.head";
                loop = Animation.LoopType.PLAY_ONCE;
            }
            else if (HybridWolfPredatorLeap.isUsingHybridWolfPredatorLeap(sourceUser))
            {

                if(currentAnimation.contains("start") && currentAnimState == AnimationController.State.STOPPED || currentAnimation.contains("predator_leap.stay"))
                    newAnimation = "predator_leap.stay.head";
                else if(!currentAnimation.contains("predator_leap")) {
                    newAnimation = "predator_leap.start.head";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(HybridWolfUppercut.isUsingHybridWolfUppercut(sourceUser))
            {
                if(!currentAnimation.contains("uppercut")) {
                    newAnimation = "attack.uppercut.head";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(HybridWolfBite.isUsingHybridWolfBite(sourceUser))
            {
                if(!currentAnimation.contains("strong_bite")) {
                    newAnimation = "attack.strong_bite.head";
                    loop = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if(isSprinting(partialTicks)) {
                newAnimation = "sprint.head";
            }
            else newAnimation = "no_animation";
            if(!newAnimation.isEmpty()) {
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loop));
            }
        }
        return PlayState.CONTINUE;
    }

    @Override
    public boolean isAttacking()
    {
        // The base check is extended with the arms controller: a clip whose name contains
        // "attack.scratch" and is RUNNING counts as an attack. The arms and body predicates
        // therefore keep choosing the scratch until it finishes. With no current clip, the
        // fallback name fails the test.
        AnimationController.State currentAnimState = this.controllerMap.get("arms").getAnimationState();
        String currentAnimation = this.controllerMap.get("arms").getCurrentAnimation() != null ? this.controllerMap.get("arms").getCurrentAnimation().animation().name() : "Sadly, the controller is null";
        return super.isAttacking() || (currentAnimation.contains("attack.scratch") && currentAnimState == AnimationController.State.RUNNING);
    }
}
