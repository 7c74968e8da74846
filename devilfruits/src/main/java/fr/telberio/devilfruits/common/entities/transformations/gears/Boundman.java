/*
 * Drives the GeckoLib animations of the Boundman transformation through five named controllers.
 * The global controller plays whole-model clips, here a looping sprint, and falls back to
 * no_animation. The arms, body and legs controllers choose their own poses only while global
 * reports STOPPED, and otherwise hold no_animation so their poses are not mixed with a global
 * clip. Limb poses depend on whether the transformed user (or this entity when none is attached)
 * is flying under the BoundmanFlight effect, sprinting or walking. The global predicate also reads
 * the arms controller so that sprint never starts over the kong_organ and kong_gatling arm
 * attacks.
 */
package fr.telberio.devilfruits.common.entities.transformations.gears;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.BoundmanFlight;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class Boundman extends AbstractTransformationEntity {
    
    public Boundman(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) {super(entityTypeIn, levelIn);}
    
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegisterIn) {
        // The limb predicates look up "global" by name, and the global predicate looks up "arms",
        // so these strings must stay exactly as written; the 1 is simply passed on to the
        // inherited createController.
        controllerRegisterIn.add(createController("global", 1, this::globalPredicate));
        controllerRegisterIn.add(createController("arms", 1, this::armsPredicate));
        controllerRegisterIn.add(createController("body", 1, this::bodyPredicate));
        controllerRegisterIn.add(createController("legs", 1, this::legsPredicate));
        controllerRegisterIn.add(createController("smoke", 1, this::smokePredicate));
    }
    
    private <E extends AbstractTransformationEntity> PlayState globalPredicate(AnimationState<E> animationStateIn) {
        // Without a transformed user the global controller is left as it is, so the limb
        // predicates keep following whatever state it last reached.
        if (hasTransformedEntity()) {
            LivingEntity transformedUser = getTransformedUser();
            // A null current animation is read as no_animation, so an empty controller and an idle
            // one pass the same checks below.
            String currentAnimation = animationStateIn.getController().getCurrentAnimation() != null ? animationStateIn.getController().getCurrentAnimation().animation().name() : "no_animation";
            AnimationController<?> armsController = getController("arms");
            // The arms name is taken only while that controller is RUNNING with a current
            // animation. During a transition, or when stopped, the name is the empty string, which
            // matches none of the attack names below.
            String armsAnimation = armsController != null && armsController.getAnimationState() == AnimationController.State.RUNNING && armsController.getCurrentAnimation() != null ? armsController.getCurrentAnimation().animation().name() : "";
            
            // Sprint only when not flying and not playing a kong_organ / kong_gatling arm attack
            boolean runSprintAnimation = isSprinting(animationStateIn.getPartialTick()) && !AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY) && !armsAnimation.equals("kong_organ.start") && !armsAnimation.equals("kong_organ.active") && !armsAnimation.equals("kong_organ.strike") && !armsAnimation.equals("kong_gatling");
            if (runSprintAnimation) {
                // Sprint only replaces sprint itself or no_animation, so any other global clip
                // started elsewhere is not cut off. For example, sprinting while global plays some
                // other clip leaves that clip playing.
                if (currentAnimation.equals("sprint") || currentAnimation.equals("no_animation")) {
                    animationStateIn.setAnimation(RawAnimation.begin().then("sprint", Animation.LoopType.LOOP));
                }
            } else if (currentAnimation.equals("sprint")) {
                animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
            }
            
            if (animationStateIn.getController().getAnimationState() == AnimationController.State.STOPPED && !currentAnimation.equals("no_animation")) {animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));}
        }
        
        return PlayState.CONTINUE;
    }
    
    /**
     * Picks the arm pose while the global controller is STOPPED, but leaves an arm attack alone
     * while it is running or being transitioned to.
     */
    private <E extends AbstractTransformationEntity> PlayState armsPredicate(AnimationState<E> animationStateIn) {
        String currentAnimation = animationStateIn.getController().getCurrentAnimation() != null ? animationStateIn.getController().getCurrentAnimation().animation().name() : "no_animation";
        if (getController("global").getAnimationState() == AnimationController.State.STOPPED) {
            AnimationController.State animState = animationStateIn.getController().getAnimationState();
            List<RawAnimation.Stage> currentStageList = animationStateIn.getController().getCurrentRawAnimation() != null ? animationStateIn.getController().getCurrentRawAnimation().getAnimationStages() : List.of();
            // Each line pairs a state with a check, because && binds tighter than ||. A RUNNING
            // attack is matched by its name. A TRANSITIONING one is matched by looking for an
            // equal Stage in the queued raw animation, so the loop type here must match the one
            // the attack was queued with, such as LOOP for kong_organ.strike and PLAY_ONCE for
            // kong_organ.start.
            boolean isTransitioningToOrPlayingHigherPriorityAnimation =
                    animState == AnimationController.State.RUNNING && currentAnimation.equals("punch.right") ||
                            animState == AnimationController.State.RUNNING && currentAnimation.equals("kong_gun.active") ||
                            animState == AnimationController.State.RUNNING && currentAnimation.equals("kong_gun.strike") ||
                            animState == AnimationController.State.RUNNING && currentAnimation.equals("kong_organ.start") ||
                            animState == AnimationController.State.RUNNING && currentAnimation.equals("kong_organ.active") ||
                            animState == AnimationController.State.RUNNING && currentAnimation.equals("kong_organ.strike") ||
                            animState == AnimationController.State.RUNNING && currentAnimation.equals("kong_gatling") ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("punch.right", Animation.LoopType.PLAY_ONCE)) ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("kong_gun.active", Animation.LoopType.LOOP)) ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("kong_gun.strike", Animation.LoopType.PLAY_ONCE)) ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("kong_organ.start", Animation.LoopType.PLAY_ONCE)) ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("kong_organ.active", Animation.LoopType.LOOP)) ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("kong_organ.strike", Animation.LoopType.LOOP)) ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("kong_gatling", Animation.LoopType.LOOP));
            if (!isTransitioningToOrPlayingHigherPriorityAnimation) {
                // Falls back to this entity when no user is attached, so the flight check always
                // has an entity to test.
                LivingEntity transformedUser = hasTransformedEntity() ? getTransformedUser() : this;
                if (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY)) {
                    // While flying, sprinting selects the jet pose, and slower flight reuses the
                    // walking bounce arms.
                    if (isSprinting(animationStateIn.getPartialTick())) {
                        animationStateIn.setAnimation(RawAnimation.begin().then("jet_fly.arms", Animation.LoopType.LOOP));
                    } else {
                        animationStateIn.setAnimation(RawAnimation.begin().then("walk_bounce.arms", Animation.LoopType.LOOP));
                    }
                } else {
                    // On the ground, walking gives walk_bounce.arms and standing still gives
                    // bounce.arms.
                    if (isWalking(animationStateIn.getPartialTick())) {
                        animationStateIn.setAnimation(RawAnimation.begin().then("walk_bounce.arms", Animation.LoopType.LOOP));
                    } else {
                        animationStateIn.setAnimation(RawAnimation.begin().then("bounce.arms", Animation.LoopType.LOOP));
                    }
                }
            }
        } else {
            // A global clip is playing, so the arms are cleared to keep their pose from mixing
            // with it.
            animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
        }
        
        return PlayState.CONTINUE;
    }
    
    /**
     * Uses the same gate as the arms but has no attack check, so while global is STOPPED the body
     * pose is chosen afresh every tick.
     */
    private <E extends AbstractTransformationEntity> PlayState bodyPredicate(AnimationState<E> animationStateIn) {
        String currentAnimation = animationStateIn.getController().getCurrentAnimation() != null ? animationStateIn.getController().getCurrentAnimation().animation().name() : "no_animation";
        if (getController("global").getAnimationState() == AnimationController.State.STOPPED) {
            LivingEntity transformedUser = hasTransformedEntity() ? getTransformedUser() : this;
            if (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY)) {
                // Flying while sprinting gives jet_fly.body. Slower flight gives the body no
                // animation at all, unlike the arms, which play walk_bounce.arms in that case.
                if (isSprinting(animationStateIn.getPartialTick())) {
                    animationStateIn.setAnimation(RawAnimation.begin().then("jet_fly.body", Animation.LoopType.LOOP));
                } else {
                    animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
                }
            } else {
                // On the ground the body follows the same walk or idle split as the arms, using
                // the body variants of the bounce clips.
                if (isWalking(animationStateIn.getPartialTick())) {
                    animationStateIn.setAnimation(RawAnimation.begin().then("walk_bounce.body", Animation.LoopType.LOOP));
                } else {
                    animationStateIn.setAnimation(RawAnimation.begin().then("bounce.body", Animation.LoopType.LOOP));
                }
            }
        } else {
            animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
        }
        
        return PlayState.CONTINUE;
    }
    
    /**
     * Mirrors the body predicate, except that any flight, sprinting or not, gives jet_fly.legs.
     */
    private <E extends AbstractTransformationEntity> PlayState legsPredicate(AnimationState<E> animationStateIn) {
        String currentAnimation = animationStateIn.getController().getCurrentAnimation() != null ? animationStateIn.getController().getCurrentAnimation().animation().name() : "no_animation";
        if (getController("global").getAnimationState() == AnimationController.State.STOPPED) {
            LivingEntity transformedUser = hasTransformedEntity() ? getTransformedUser() : this;
            if (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY)) {
                animationStateIn.setAnimation(RawAnimation.begin().then("jet_fly.legs", Animation.LoopType.LOOP));
            } else {
                if (isWalking(animationStateIn.getPartialTick())) {
                    animationStateIn.setAnimation(RawAnimation.begin().then("walk_bounce.legs", Animation.LoopType.LOOP));
                } else {
                    animationStateIn.setAnimation(RawAnimation.begin().then("bounce.legs", Animation.LoopType.LOOP));
                }
            }
        } else {
            animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
        }
        
        return PlayState.CONTINUE;
    }
    
    /**
     * Sets nothing and keeps the smoke controller running, so it stays registered without ever
     * being given an animation here.
     */
    private <E extends AbstractTransformationEntity> PlayState smokePredicate(AnimationState<E> animationStateIn) {
        return PlayState.CONTINUE;
    }
    
}
