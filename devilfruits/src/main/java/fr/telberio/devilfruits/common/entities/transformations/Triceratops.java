/*
 * Animated model for the triceratops transformation, driven by three GeckoLib controllers for the
 * body, head and legs. Each controller does nothing until a user is transformed. It then picks an
 * animation name from the user's ability state (headbutt, plus heli dash for the head) and from
 * sprinting, walking and attacking, in a fixed priority order. An empty name keeps the current
 * animation, name checks stop one-shot ability animations from restarting, and idle animations
 * only replace a stopped or looping animation. Every controller returns CONTINUE.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.TriceratopsHeadbutt;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.TriceratopsHeliDash;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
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

public class Triceratops extends AbstractTransformationEntity
{
    public Triceratops(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn)
    {
        super((EntityType) entityTypeIn, levelIn);
    }

    /**
     * Scale and offset the transformation entity model
     * @param poseStackIn poseStack
     * @param transformationEntityIn the transformation entity
     */
    @Override
    public void scalePoseStack(AbstractTransformationEntity transformationEntityIn, PoseStack poseStackIn)
    {
        super.scalePoseStack(transformationEntityIn, poseStackIn);
        // Same scaling as the thunder god model: m_85841_ with 0.3 on each axis in both branches,
        // plus the m_85837_ call with (0.1, -0.3, 0) when the transformed user is a Player whose
        // m_7500_() is true.
        if (transformationEntityIn.getTransformedUser() instanceof Player player && player.m_7500_())
        {
            poseStackIn.m_85841_(0.3F, 0.3F, 0.3F);
            poseStackIn.m_85837_(0.1, -0.3, 0);
        }
        else
            poseStackIn.m_85841_(0.3F, 0.3F, 0.3F);
    }

    /**
     * Register the different animation controllers for the entity
     * @param controllerRegisterIn the animatable manager
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegisterIn)
    {
        // No transformation controller is registered here, so these three controllers are never
        // gated on a transformation animation.
        controllerRegisterIn.add(createController("body", 0, this::bodyPredicate));
        controllerRegisterIn.add(createController("head", 0, this::headPredicate));
        controllerRegisterIn.add(createController("legs", 0, this::legsPredicate));
    }

    /**
     * Animation controller for the triceratops head animations.
     * Used to make the head move when the player is moving, including the headbutt and heli dash
     * @param eventIn the entity event
     * @param <E> baseTransformationEntity
     * @return PlayState
     */
    private <E extends AbstractTransformationEntity> PlayState headPredicate(AnimationState<E> eventIn)
    {
        final AnimationController<?> controller = eventIn.getController();
        // Without a transformed user no animation is set, and CONTINUE leaves whatever the
        // controller already holds as it is.
        if (this.hasTransformedEntity())
        {
            final LivingEntity transformedUser = this.getTransformedUser();
            final float partialTick = eventIn.getPartialTick();
            final AnimationController.State currentAnimState = controller.getAnimationState();
            // When the controller has no current animation, a placeholder string is used. It
            // contains neither "heli_dash" nor "headbutt" and equals no animation name, so every
            // check below treats the state as some other animation.
            final String currentAnimation = controller.getCurrentAnimation() != null ?
                    controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";
            // An empty name means "change nothing"; the branches below fill it in only when an
            // animation should be set.
            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;
            // Attack state is read once, so the sprinting branch and the standing attack branch
            // see the same values.
            final boolean shouldStartAttack = this.shouldStartAttack();
            final boolean isAttacking = this.isAttacking();

            // Ability animations win over movement, with heli dash first and headbutt second. The
            // contains checks stop the one-shot animation from being set again while it is
            // current; for example, during a heli dash the head keeps "heli_dash.head" until the
            // ability ends.
            if (TriceratopsHeliDash.isUsingTriceratopsHeliDash(transformedUser))
            {
                if (!currentAnimation.contains("heli_dash"))
                {
                    newAnimation = "heli_dash.head";
                    loopType = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if (TriceratopsHeadbutt.isUsingTriceratopsHeadbutt(transformedUser))
            {
                if (!currentAnimation.contains("headbutt"))
                {
                    newAnimation = "attack.headbutt.head";
                    loopType = Animation.LoopType.PLAY_ONCE;
                }
                
            }
            else if (this.isSprinting(partialTick))
            {
                // While sprinting, any attack uses the no-item head attack whatever is held.
                // Otherwise "sprint.head" replaces that attack only after it has stopped, so a
                // punch thrown while sprinting plays to its end.
                if (shouldStartAttack || isAttacking)
                {
                    newAnimation = "attack.no_item.head";
                    loopType = Animation.LoopType.PLAY_ONCE;
                }
                else if (!currentAnimation.equals("attack.no_item.head") ||
                        currentAnimState == AnimationController.State.STOPPED)
                    newAnimation = "sprint.head";
            }
            else if (shouldStartAttack || isAttacking)
            {
                // When m_6844_(EquipmentSlot.MAINHAND).m_41619_() is true, the no-item animation
                // is used. Otherwise the item animation is chosen by the side that m_5737_ returns
                // on this entity, not on the transformed user.
                if (this.m_6844_(EquipmentSlot.MAINHAND).m_41619_())
                    newAnimation = "attack.no_item.head";
                else if (this.m_5737_() == HumanoidArm.RIGHT)
                    newAnimation = "attack.right_item.head";
                else
                    newAnimation = "attack.left_item.head";
                loopType = Animation.LoopType.PLAY_ONCE;
            }

            else if (this.isWalking(partialTick))
                newAnimation = "walk.head";
            else if (currentAnimState == AnimationController.State.STOPPED
                    || (controller.getCurrentAnimation() != null && controller.getCurrentAnimation().loopType() == Animation.LoopType.LOOP))
                newAnimation = "no_animation";

            if (!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Animation controller for the triceratops body animations.
     * Used for the body when the player is moving, including the headbutt
     * @param eventIn the entity event
     * @param <E> baseTransformationEntity
     * @return PlayState
     */
    private <E extends AbstractTransformationEntity> PlayState bodyPredicate(AnimationState<E> eventIn)
    {
        final AnimationController<?> controller = eventIn.getController();
        if (this.hasTransformedEntity())
        {
            final LivingEntity transformedUser = this.getTransformedUser();
            final float partialTick = eventIn.getPartialTick();
            final AnimationController.State currentAnimState = controller.getAnimationState();
            final String currentAnimation = controller.getCurrentAnimation() != null ?
                    controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";
            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            // Body priority is headbutt, then sprinting, then walking, then idle; there is no heli
            // dash or attack branch, so the body keeps its movement animation during those.
            if (TriceratopsHeadbutt.isUsingTriceratopsHeadbutt(transformedUser))
            {
                if (!currentAnimation.contains("headbutt"))
                {
                    newAnimation = "attack.headbutt.body";
                    loopType = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if (this.isSprinting(partialTick))
                newAnimation = "sprint.body";
            else if (this.isWalking(partialTick))
                newAnimation = "walk.body";
            else if (currentAnimState == AnimationController.State.STOPPED
                    || (controller.getCurrentAnimation() != null && controller.getCurrentAnimation().loopType() == Animation.LoopType.LOOP))
                newAnimation = "idle.body";

            if (!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Animation controller for the triceratops legs animations.
     * Used when the player is moving, including the headbutt
     * @param eventIn the entity event
     * @param <E> baseTransformationEntity
     * @return PlayState
     */
    private <E extends AbstractTransformationEntity> PlayState legsPredicate(AnimationState<E> eventIn)
    {
        final AnimationController<?> controller = eventIn.getController();
        if (this.hasTransformedEntity())
        {
            final LivingEntity transformedUser = this.getTransformedUser();
            final float partialTick = eventIn.getPartialTick();
            final AnimationController.State currentAnimState = controller.getAnimationState();
            final String currentAnimation = controller.getCurrentAnimation() != null ?
                    controller.getCurrentAnimation().animation().name() : "Sadly, the controller is null";
            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;
            // The legs follow the body's order and rules, but their idle case sets "no_animation"
            // as the head does.
            if (TriceratopsHeadbutt.isUsingTriceratopsHeadbutt(transformedUser))
            {
                if (!currentAnimation.contains("headbutt"))
                {
                    newAnimation = "attack.headbutt.legs";
                    loopType = Animation.LoopType.PLAY_ONCE;
                }
            }
            else if (this.isSprinting(partialTick))
                newAnimation = "sprint.legs";
            else if (this.isWalking(partialTick))
                newAnimation = "walk.legs";
            else if (currentAnimState == AnimationController.State.STOPPED
                    || (controller.getCurrentAnimation() != null && controller.getCurrentAnimation().loopType() == Animation.LoopType.LOOP))
                newAnimation = "no_animation";

            if (!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }
}
