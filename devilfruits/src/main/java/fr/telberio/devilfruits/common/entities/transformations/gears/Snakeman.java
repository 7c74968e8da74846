/*
 * Drives the GeckoLib animations of the Snakeman transformation through five named controllers.
 * The global controller loops sprint while a transformed user sprints and returns to no_animation
 * afterwards. The arms, body and legs pick poses only while global reports STOPPED, and otherwise
 * hold a play-once no_animation. The arms also leave punch.right and the black_mamba attacks alone
 * while they run or are being transitioned to. Flight is tested with the BoundmanFlight key; while
 * it is active the limb controllers leave their animations unchanged, and on the ground they
 * choose walk or idle poses.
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

public class Snakeman extends AbstractTransformationEntity {
    
    public Snakeman(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) {super(entityTypeIn, levelIn);}
    
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegisterIn) {
        // The limb predicates look up the global controller by this exact name.
        controllerRegisterIn.add(createController("global", 1, this::globalPredicate));
        controllerRegisterIn.add(createController("arms", 1, this::armsPredicate));
        controllerRegisterIn.add(createController("body", 1, this::bodyPredicate));
        controllerRegisterIn.add(createController("legs", 1, this::legsPredicate));
        controllerRegisterIn.add(createController("smoke", 1, this::smokePredicate));
    }
    
    private <E extends AbstractTransformationEntity> PlayState globalPredicate(AnimationState<E> animationStateIn) {
        // Only a transformed user lets the global controller change; otherwise its state is left
        // for the limb predicates to read.
        if (hasTransformedEntity()) {
            String currentAnimation = animationStateIn.getController().getCurrentAnimation() != null ? animationStateIn.getController().getCurrentAnimation().animation().name() : "no_animation";
            
            if (isSprinting(animationStateIn.getPartialTick())) {
                // Sprint starts only from no_animation. A sprint that is already current is not
                // restarted, and any other global clip is not interrupted.
                if (currentAnimation.equals("no_animation")) {
                    animationStateIn.setAnimation(RawAnimation.begin().then("sprint", Animation.LoopType.LOOP));
                }
            } else if (currentAnimation.equals("sprint")) {
                animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
            }
            
            // A stopped controller that still carries a finished clip's name is reset to
            // no_animation, because sprint above can only start from that name.
            if (animationStateIn.getController().getAnimationState() == AnimationController.State.STOPPED && !currentAnimation.equals("no_animation")) {animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));}
        }
        
        return PlayState.CONTINUE;
    }
    
    private <E extends AbstractTransformationEntity> PlayState armsPredicate(AnimationState<E> animationStateIn) {
        String currentAnimation = animationStateIn.getController().getCurrentAnimation() != null ? animationStateIn.getController().getCurrentAnimation().animation().name() : "no_animation";
        if (getController("global").getAnimationState() == AnimationController.State.STOPPED) {
            
            AnimationController.State animState = animationStateIn.getController().getAnimationState();
            List<RawAnimation.Stage> currentStageList = animationStateIn.getController().getCurrentRawAnimation() != null ? animationStateIn.getController().getCurrentRawAnimation().getAnimationStages() : List.of();
            // && binds before ||, so each line is one state-and-name pair. The TRANSITIONING cases
            // compare whole Stage values, so black_mamba.strike is recognised only when queued as
            // LOOP, and the other two only when queued as PLAY_ONCE.
            boolean isTransitioningToOrPlayingHigherPriorityAnimation =
                    animState == AnimationController.State.RUNNING && currentAnimation.equals("punch.right") ||
                            animState == AnimationController.State.RUNNING && currentAnimation.equals("black_mamba.start") ||
                            animState == AnimationController.State.RUNNING && currentAnimation.equals("black_mamba.strike") ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("punch.right", Animation.LoopType.PLAY_ONCE)) ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("black_mamba.start", Animation.LoopType.PLAY_ONCE)) ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("black_mamba.strike", Animation.LoopType.LOOP));
            if (!isTransitioningToOrPlayingHigherPriorityAnimation) {
                LivingEntity transformedUser = hasTransformedEntity() ? getTransformedUser() : this;
                // With this flight effect active, neither branch sets anything, so the arms keep
                // whatever they last played.
                if (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY)) {
                    if (isSprinting(animationStateIn.getPartialTick())) {
                        // While flying the arm animation is left unchanged
                    }
                } else {
                    // On the ground, walking gives walk.arms and standing still gives idle.arms.
                    if (isWalking(animationStateIn.getPartialTick())) {
                        animationStateIn.setAnimation(RawAnimation.begin().then("walk.arms", Animation.LoopType.LOOP));
                    } else {
                        animationStateIn.setAnimation(RawAnimation.begin().then("idle.arms", Animation.LoopType.LOOP));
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
     * Has no attack check, so outside flight the body pose is replaced every tick while global is
     * STOPPED.
     */
    private <E extends AbstractTransformationEntity> PlayState bodyPredicate(AnimationState<E> animationStateIn) {
        if (getController("global").getAnimationState() == AnimationController.State.STOPPED) {
            LivingEntity transformedUser = hasTransformedEntity() ? getTransformedUser() : this;
            if (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY)) {
                if (isSprinting(animationStateIn.getPartialTick())) {
                    // While flying the body animation is left unchanged
                }
            } else {
                if (isWalking(animationStateIn.getPartialTick())) {
                    animationStateIn.setAnimation(RawAnimation.begin().then("walk.body", Animation.LoopType.LOOP));
                } else {
                    // When idle, the body loops no_animation, whereas the branch taken while
                    // global plays uses PLAY_ONCE.
                    animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.LOOP));
                }
            }
        } else {
            animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
        }
        
        return PlayState.CONTINUE;
    }
    
    private <E extends AbstractTransformationEntity> PlayState legsPredicate(AnimationState<E> animationStateIn) {
        // The legs follow the same gate as the body but have only the ground case.
        if (getController("global").getAnimationState() == AnimationController.State.STOPPED) {
            LivingEntity transformedUser = hasTransformedEntity() ? getTransformedUser() : this;
            // Only ground movement is handled; during flight the legs controller keeps its current
            // animation.
            if (!AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY)) {
                if (isWalking(animationStateIn.getPartialTick())) {
                    animationStateIn.setAnimation(RawAnimation.begin().then("walk.legs", Animation.LoopType.LOOP));
                } else {
                    animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.LOOP));
                }
            }
        } else {
            animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
        }
        
        return PlayState.CONTINUE;
    }
    
    /**
     * Sets nothing and keeps the smoke controller running without an animation of its own.
     */
    private <E extends AbstractTransformationEntity> PlayState smokePredicate(AnimationState<E> animationStateIn) {
        return PlayState.CONTINUE;
    }
    
}
