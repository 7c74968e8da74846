/*
 * Upright hybrid elephant transformation animated by four GeckoLib controllers (arms, body, head,
 * legs). Each controller picks an "action.part" clip in a fixed priority: belly slam, trunk
 * shooting, trunk filling, a melee attack, then movement. Attack clips depend on the side that
 * m_5737_() reports and on whether this entity's m_21205_() stack is empty (punch) or not (swing).
 * isAttacking is widened to include a running head attack clip, which the head, body and arms
 * predicates read back, so an attack is held for the length of that clip. scalePoseStack renders
 * the model at 0.33 scale.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantTrunk;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.HybridElephantBellySlam;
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

public class HybridElephant extends AbstractTransformationEntity
{
    public HybridElephant(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) { super((EntityType) entityTypeIn, levelIn); }

    @Override
    public void scalePoseStack(AbstractTransformationEntity transformationEntityIn, PoseStack poseStackIn) {
        super.scalePoseStack(transformationEntityIn, poseStackIn);
        // The superclass scaling runs first, then a uniform 0.33 scale. For a Player user whose
        // m_7500_() is true, the model also moves by (0.1, -0.3, 0) in the already-scaled space;
        // for example, -0.3 becomes about -0.1 in the units before this scale.
        if(transformationEntityIn.getTransformedUser() instanceof Player playerIn && playerIn.m_7500_())
        {
            poseStackIn.m_85841_(0.33f, 0.33f, 0.33f);
            poseStackIn.m_85837_(0.1, -0.3, 0);
        }
        else
            poseStackIn.m_85841_(0.33f, 0.33f, 0.33f);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegisterIn)
    {
        // Arms
        controllerRegisterIn.add(createController("arms", 0, this::armsPredicate));
        // Body
        controllerRegisterIn.add(createController("body", 0, this::bodyPredicate));
        // Head
        controllerRegisterIn.add(createController("head", 0, this::headPredicate));
        // Legs
        controllerRegisterIn.add(createController("legs", 0, this::legsPredicate));
    }

    private <E extends AbstractTransformationEntity> PlayState headPredicate(AnimationState<E> eventIn)
    {
        if(hasTransformedEntity())
        {
            LivingEntity transformedUser = getTransformedUser();

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            // Unlike the four-legged form, the head here has a shooting clip, so the head, body
            // and arms all follow both trunk abilities.
            if(HybridElephantBellySlam.isUsingTriggerAbility(transformedUser, HybridElephantBellySlam.KEY))
            {
                newAnimation = "attack.belly_slam.head";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isShootingTrunkContent(transformedUser))
            {
                newAnimation = "extra.shooting.head";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isFillingTrunk(transformedUser))
            {
                newAnimation = "extra.drinking.head";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(shouldStartAttack() || isAttacking())
            {
                // The side and the stack are read from this transformation entity, not from
                // transformedUser. For example, side RIGHT with an empty stack gives
                // "attack.right_punch.head", and side LEFT with a non-empty stack gives
                // "attack.left_swing.head".
                if(m_5737_() == HumanoidArm.RIGHT)
                    newAnimation = this.m_21205_().m_41619_() ? "attack.right_punch.head" : "attack.right_swing.head";
                else
                    newAnimation = this.m_21205_().m_41619_() ? "attack.left_punch.head" : "attack.left_swing.head";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else
                newAnimation = "no_animation";

            if(!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState bodyPredicate(AnimationState<E> eventIn)
    {
        if(hasTransformedEntity())
        {
            LivingEntity transformedUser = getTransformedUser();
            float partialTick = eventIn.getPartialTick();

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            // Uses the same branch order and conditions as headPredicate, so the body's punch or
            // swing choice matches the head's. When no ability or attack applies, it falls back to
            // sprint, walk or idle loops.
            if(HybridElephantBellySlam.isUsingTriggerAbility(transformedUser, HybridElephantBellySlam.KEY))
            {
                newAnimation = "attack.belly_slam.body";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isShootingTrunkContent(transformedUser))
            {
                newAnimation = "extra.shooting.body";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isFillingTrunk(transformedUser))
            {
                newAnimation = "extra.drinking.body";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(shouldStartAttack() || isAttacking())
            {
                if(m_5737_() == HumanoidArm.RIGHT)
                    newAnimation = this.m_21205_().m_41619_() ? "attack.right_punch.body" : "attack.right_swing.body";
                else
                    newAnimation = this.m_21205_().m_41619_() ? "attack.left_punch.body" : "attack.left_swing.body";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else
            {
                if(isSprinting(partialTick))
                    newAnimation = "sprint.body";
                else if(isWalking(partialTick))
                    newAnimation = "walk.body";
                else
                    newAnimation = "idle.body";
            }

            if(!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState armsPredicate(AnimationState<E> eventIn)
    {
        if(hasTransformedEntity())
        {
            LivingEntity transformedUser = getTransformedUser();
            float partialTick = eventIn.getPartialTick();

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            // Same branch order as bodyPredicate with arm clip names; at rest it loops
            // "idle.arms".
            if(HybridElephantBellySlam.isUsingTriggerAbility(transformedUser, HybridElephantBellySlam.KEY))
            {
                newAnimation = "attack.belly_slam.arms";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isShootingTrunkContent(transformedUser))
            {
                newAnimation = "extra.shooting.arms";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isFillingTrunk(transformedUser))
            {
                newAnimation = "extra.drinking.arms";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(shouldStartAttack() || isAttacking())
            {
                if(m_5737_() == HumanoidArm.RIGHT)
                    newAnimation = this.m_21205_().m_41619_() ? "attack.right_punch.arms" : "attack.right_swing.arms";
                else
                    newAnimation = this.m_21205_().m_41619_() ? "attack.left_punch.arms" : "attack.left_swing.arms";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else
            {
                if(isSprinting(partialTick))
                    newAnimation = "sprint.arms";
                else if(isWalking(partialTick))
                    newAnimation = "walk.arms";
                else
                    newAnimation = "idle.arms";
            }

            if(!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState legsPredicate(AnimationState<E> eventIn)
    {
        if(hasTransformedEntity())
        {
            LivingEntity transformedUser = getTransformedUser();
            float partialTick = eventIn.getPartialTick();

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            // The legs have no attack branch, so during a punch or swing they keep sprinting,
            // walking or resting. Only the belly slam and the two trunk abilities override
            // movement here.
            if(HybridElephantBellySlam.isUsingTriggerAbility(transformedUser, HybridElephantBellySlam.KEY))
            {
                newAnimation = "attack.belly_slam.legs";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isShootingTrunkContent(transformedUser))
            {
                newAnimation = "extra.shooting.legs";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isFillingTrunk(transformedUser))
            {
                newAnimation = "extra.drinking.legs";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else
            {
                if(isSprinting(partialTick))
                    newAnimation = "sprint.legs";
                else if(isWalking(partialTick))
                    newAnimation = "walk.legs";
                else
                    newAnimation = "no_animation";
            }

            if(!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public boolean isAttacking()
    {
        // Returns true while the superclass reports an attack, or while the head controller is
        // RUNNING any of the four punch or swing head clips. headPredicate, bodyPredicate and
        // armsPredicate all test shouldStartAttack() || isAttacking(), so once a punch starts, all
        // three stay on the attack branch until the head clip stops running. The null checks make
        // this extra case false when the head controller is not found or has played nothing.
        AnimationController<AbstractTransformationEntity> headController = getController("head");
        return super.isAttacking() || (headController != null && headController.getCurrentAnimation() != null &&
                (headController.getCurrentAnimation().animation().name().equals("attack.right_punch.head") ||
                        headController.getCurrentAnimation().animation().name().equals("attack.right_swing.head") ||
                        headController.getCurrentAnimation().animation().name().equals("attack.left_punch.head") ||
                        headController.getCurrentAnimation().animation().name().equals("attack.left_swing.head")) &&
                        headController.getAnimationState() == AnimationController.State.RUNNING);
    }
}
