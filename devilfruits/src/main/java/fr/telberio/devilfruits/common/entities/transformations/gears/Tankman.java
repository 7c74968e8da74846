/*
 * Drives the GeckoLib animations of the Tankman transformation through five named controllers,
 * with no flight handling. The global controller loops sprint while a transformed user sprints and
 * drops back to no_animation afterwards. While global reports STOPPED, the arms, body and legs
 * each play their walk clip when walking and a looping no_animation otherwise. While global plays
 * anything else, they hold a play-once no_animation. The arms additionally leave a running or
 * incoming punch.right alone.
 */
package fr.telberio.devilfruits.common.entities.transformations.gears;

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

public class Tankman extends AbstractTransformationEntity {
    
    public Tankman(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) {super(entityTypeIn, levelIn);}
    
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegisterIn) {
        // The limb predicates find the global controller by this exact name.
        controllerRegisterIn.add(createController("global", 1, this::globalPredicate));
        controllerRegisterIn.add(createController("arms", 1, this::armsPredicate));
        controllerRegisterIn.add(createController("body", 1, this::bodyPredicate));
        controllerRegisterIn.add(createController("legs", 1, this::legsPredicate));
        controllerRegisterIn.add(createController("smoke", 1, this::smokePredicate));
    }
    
    private <E extends AbstractTransformationEntity> PlayState globalPredicate(AnimationState<E> animationStateIn) {
        // Without a transformed user the global controller is left unchanged.
        if (hasTransformedEntity()) {
            String currentAnimation = animationStateIn.getController().getCurrentAnimation() != null ? animationStateIn.getController().getCurrentAnimation().animation().name() : "no_animation";
            
            if (isSprinting(animationStateIn.getPartialTick())) {
                // Sprint is started only from no_animation, so neither a running sprint nor
                // another global clip is restarted or cut off.
                if (currentAnimation.equals("no_animation")) {
                    animationStateIn.setAnimation(RawAnimation.begin().then("sprint", Animation.LoopType.LOOP));
                }
            } else if (currentAnimation.equals("sprint")) {
                animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
            }
            
            if (animationStateIn.getController().getAnimationState() == AnimationController.State.STOPPED && !currentAnimation.equals("no_animation")) {animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));}
        }
        
        return PlayState.CONTINUE;
    }
    
    private <E extends AbstractTransformationEntity> PlayState armsPredicate(AnimationState<E> animationStateIn) {
        String currentAnimation = animationStateIn.getController().getCurrentAnimation() != null ? animationStateIn.getController().getCurrentAnimation().animation().name() : "no_animation";
        if (getController("global").getAnimationState() == AnimationController.State.STOPPED) {
            
            AnimationController.State animState = animationStateIn.getController().getAnimationState();
            List<RawAnimation.Stage> currentStageList = animationStateIn.getController().getCurrentRawAnimation() != null ? animationStateIn.getController().getCurrentRawAnimation().getAnimationStages() : List.of();
            // A punch.right counts as protected when it is RUNNING, or when the controller is
            // TRANSITIONING with a PLAY_ONCE punch.right stage queued. The Stage must equal the
            // queued one, loop type included.
            boolean isTransitioningToOrPlayingHigherPriorityAnimation =
                    animState == AnimationController.State.RUNNING && currentAnimation.equals("punch.right") ||
                            animState == AnimationController.State.TRANSITIONING && currentStageList.contains(new RawAnimation.Stage("punch.right", Animation.LoopType.PLAY_ONCE));
            if (!isTransitioningToOrPlayingHigherPriorityAnimation) {
                // Walking gives walk.arms; standing still gives a looping no_animation.
                if (isWalking(animationStateIn.getPartialTick())) {
                    animationStateIn.setAnimation(RawAnimation.begin().then("walk.arms", Animation.LoopType.LOOP));
                } else {
                    animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.LOOP));
                }
            }
        } else {
            // A global clip is playing, so the arms are cleared to keep their pose from mixing
            // with it.
            animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
        }
        
        return PlayState.CONTINUE;
    }
    
    private <E extends AbstractTransformationEntity> PlayState bodyPredicate(AnimationState<E> animationStateIn) {
        // Body and legs have no protected animations, so they are set afresh every tick while
        // global is STOPPED.
        if (getController("global").getAnimationState() == AnimationController.State.STOPPED) {
            if (isWalking(animationStateIn.getPartialTick())) {
                animationStateIn.setAnimation(RawAnimation.begin().then("walk.body", Animation.LoopType.LOOP));
            } else {
                animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.LOOP));
            }
        } else {
            animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
        }
        
        return PlayState.CONTINUE;
    }
    
    private <E extends AbstractTransformationEntity> PlayState legsPredicate(AnimationState<E> animationStateIn) {
        // Uses the same walk or idle split as the body, with the legs clip.
        if (getController("global").getAnimationState() == AnimationController.State.STOPPED) {
            if (isWalking(animationStateIn.getPartialTick())) {
                animationStateIn.setAnimation(RawAnimation.begin().then("walk.legs", Animation.LoopType.LOOP));
            } else {
                animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.LOOP));
            }
        } else {
            animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
        }
        
        return PlayState.CONTINUE;
    }
    
    /**
     * Sets nothing and keeps the smoke controller running.
     */
    private <E extends AbstractTransformationEntity> PlayState smokePredicate(AnimationState<E> animationStateIn) {
        return PlayState.CONTINUE;
    }
    
}
