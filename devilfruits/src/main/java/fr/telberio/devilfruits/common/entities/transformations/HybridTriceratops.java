/*
 * Drives the animations of the triceratops hybrid transformation through four GeckoLib
 * controllers: arms, body, head and legs. Each controller has its own predicate, and each
 * predicate acts only while hasTransformedEntity() is true. A predicate reads the transformed
 * user's state (ground slam, impalation, Heliceratops trigger or flight, sprinting, walking,
 * punches) and picks one clip name by a fixed priority chain. It then hands that name to its
 * controller as a single-stage RawAnimation. The chains differ per part, so the arms can punch
 * while the legs walk. scalePoseStack adjusts the render pose for the same user.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops.HeliceratopsEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.HeliceratopsTriggerControl;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.HybridTriceratopsGroundSlam;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.HybridTriceratopsImpalation;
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

public class HybridTriceratops extends AbstractTransformationEntity {

    public HybridTriceratops(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) {
        // The argument is passed as a raw EntityType so the wildcard-typed parameter can be handed
        // to the superclass constructor.
        super((EntityType) entityTypeIn, levelIn);
    }

    @Override
    public void scalePoseStack(AbstractTransformationEntity transformationEntityIn, PoseStack poseStackIn)
    {
        // The base transform goes onto the stack first, and the calls below are applied on top of
        // it.
        super.scalePoseStack(transformationEntityIn, poseStackIn);
        // Both branches call m_85841_ with 0.3 on every axis. m_85837_(0.1, -0.3, 0) is added only
        // when the transformed user is a Player whose m_7500_() returns true. A non-player user,
        // or no user at all, fails the instanceof test and takes the else branch.
        if(transformationEntityIn.getTransformedUser() instanceof Player player && player.m_7500_())
        {
            poseStackIn.m_85841_(0.3F, 0.3F, 0.3F);
            poseStackIn.m_85837_(0.1D, -0.3D, 0);
        }
        else
            poseStackIn.m_85841_(0.3F, 0.3F, 0.3F);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegisterIn) {
        // Giving each body part its own controller lets the four predicates choose clips
        // independently; all four pass 0 as the second argument to createController.
        controllerRegisterIn.add(createController("arms", 0, this::armsPredicate));
        controllerRegisterIn.add(createController("body",0,this::bodyPredicate));
        controllerRegisterIn.add(createController("head",0,this::headPredicate));
        controllerRegisterIn.add(createController("legs",0,this::legsPredicate));
    }

    private <E extends AbstractTransformationEntity>PlayState headPredicate(AnimationState<E> eventIn)
    {
        AnimationController<?> controller = eventIn.getController();
        // Without a transformed entity, no clip is requested and CONTINUE is still returned, so
        // the controller keeps whatever it last had.
        if(hasTransformedEntity()) {
            LivingEntity sourceUser = this.getTransformedUser();
            float partialTicks = eventIn.getPartialTick();
            AnimationController.State currentAnimState = controller.getAnimationState();
            String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";
            String newAnimation = "";
            Animation.LoopType loop = Animation.LoopType.LOOP;
            boolean shouldStartingAttack = shouldStartAttack();
            boolean isAttacking = isAttacking();
            // Priority here is: an active Heliceratops trigger, then impalation, then sprinting,
            // and otherwise "no_animation". Unlike the body and arms, the head has no ground-slam,
            // flight or punch branch.
            if(HeliceratopsTriggerControl.isAbilityActive(sourceUser)) {
                newAnimation = "ability.heliceratops.rotation.head";
            }
            else if (HybridTriceratopsImpalation.isUsingAbilityTrigger(sourceUser))//Impalation
            {
                newAnimation = "attack.impalation.head";
            }
            else if(isSprinting(partialTicks))
            {
                newAnimation = "sprint.head";
            }
            else newAnimation = "no_animation";

            // Every branch above assigns a non-empty name, so this call runs on each pass; loop is
            // never changed in this predicate and stays LOOP.
            if(!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loop));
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
            boolean shouldStartingAttack = shouldStartAttack();
            boolean isAttacking = isAttacking();
           // Order matters here: ground slam wins over everything, then Heliceratops flight,
           // impalation, sprinting, a punch, and finally walk or idle. A punch therefore reaches
           // the body only when the user is neither sprinting nor in any of those abilities.
           if(HybridTriceratopsGroundSlam.isUsingTriggerAbility(sourceUser, HybridTriceratopsGroundSlam.KEY))
            {
                newAnimation = "attack.ground_slam.body";
            }
            else if (AbstractFlightEffect.isFlying(sourceUser, HeliceratopsEffect.KEY))
            {
                // While flying, sprinting picks the flight sprint clip and anything else picks the
                // flight walk clip, both looped.
                if (isSprinting(partialTicks)) {
                    newAnimation = "ability.heliceratops.sprint.body";

                } else {
                    newAnimation = "ability.heliceratops.walk.body";
                }
            }
            else if (HybridTriceratopsImpalation.isUsingAbilityTrigger(sourceUser))//Impalation
            {
                newAnimation = "attack.impalation.body";
            }
            else if(isSprinting(partialTicks)) {
                newAnimation = "sprint.body";
            }
            else {
                if (shouldStartingAttack || isAttacking)//Attack
                {
                    // The side comes from comparing m_5737_() with HumanoidArm.RIGHT, so any other
                    // value selects the left punch.
                    if (this.m_5737_() == HumanoidArm.RIGHT) {
                        newAnimation = "attack.right_punch.body";
                    } else {
                        newAnimation = "attack.left_punch.body";
                    }
                    // Punches are one-shot clips, unlike every other body clip, which loops.
                    loop = Animation.LoopType.PLAY_ONCE;

                } 

                else{
                    if(isWalking(partialTicks)) {
                        newAnimation = "walk.body";
                    } else {
                        newAnimation = "idle.body";
                    }
                }
            }

            if(!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loop));
        }
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState armsPredicate(AnimationState<E> eventIn)
    {
        AnimationController<?> controller = eventIn.getController();
        if(hasTransformedEntity()) {
            LivingEntity sourceUser = this.getTransformedUser();
            float partialTicks = eventIn.getPartialTick();
            AnimationController.State currentAnimState = controller.getAnimationState();
            // With no current clip, the fallback name contains no "punch", so the extra attack
            // test below is false.
            String currentAnimation = controller.getCurrentAnimation() != null ? controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";
            String newAnimation = "";
            Animation.LoopType loop = Animation.LoopType.LOOP;
            boolean shouldStartingAttack = shouldStartAttack();
            // A clip whose name contains "punch" and whose controller is not STOPPED also counts
            // as an ongoing attack. A started punch therefore keeps being requested until it
            // finishes, even if isAttacking() turns false.
            boolean isAttacking = isAttacking() || (currentAnimation.contains("punch") && currentAnimState != AnimationController.State.STOPPED);
           if(HybridTriceratopsGroundSlam.isUsingTriggerAbility(sourceUser, HybridTriceratopsGroundSlam.KEY))
            {
                newAnimation = "attack.ground_slam.arms";
            }
           else if(shouldStartingAttack || isAttacking)//Attack
           {
               if(this.m_5737_() == HumanoidArm.RIGHT){
                   newAnimation = "attack.right_punch.arms";
               } else newAnimation = "attack.left_punch.arms";
               loop = Animation.LoopType.PLAY_ONCE;

           } else if (AbstractFlightEffect.isFlying(sourceUser, HeliceratopsEffect.KEY))
            {
                if (isSprinting(partialTicks)) {
                    newAnimation = "ability.heliceratops.sprint.arms";

                } else {
                    newAnimation = "ability.heliceratops.walk.arms";
                }
            }
            else if (HybridTriceratopsImpalation.isUsingAbilityTrigger(sourceUser))//Impalation
            {
                newAnimation = "attack.impalation.arms";
            }
            else if(isSprinting(partialTicks)) {


                newAnimation = "sprint.arms";
            }
            else if(isWalking(partialTicks)) {
                newAnimation = "walk.arms";
            }
            else newAnimation = "idle.arms";
            if(!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loop));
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
            // The legs follow the same ground slam, flight, impalation and sprint order as the
            // body but have no punch branch.
            if(HybridTriceratopsGroundSlam.isUsingTriggerAbility(sourceUser, HybridTriceratopsGroundSlam.KEY))
            {
                newAnimation = "attack.ground_slam.legs";
            }
           else if(AbstractFlightEffect.isFlying(sourceUser, HeliceratopsEffect.KEY))
            {
                if(isSprinting(partialTicks))
                {
                    newAnimation = "ability.heliceratops.sprint.legs";

                } else {
                    newAnimation = "ability.heliceratops.walk.legs";
                }
                // Flight clips on the legs are PLAY_ONCE, while the body and arms play their
                // flight clips looped.
                loop = Animation.LoopType.PLAY_ONCE;
            }
            else if (HybridTriceratopsImpalation.isUsingAbilityTrigger(sourceUser))//Impalation
            {
                newAnimation = "attack.impalation.legs";
            }
            else if(isSprinting(partialTicks)) {
                newAnimation = "sprint.legs";
            }
            else if(isWalking(partialTicks)) {
                newAnimation = "walk.legs";
            }
            else newAnimation = "no_animation";
            if(!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loop));
        }
        return PlayState.CONTINUE;
    }
}
