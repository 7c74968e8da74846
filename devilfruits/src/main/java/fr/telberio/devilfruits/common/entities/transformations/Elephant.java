/*
 * Four-legged elephant transformation whose five GeckoLib controllers (back legs, body, front
 * legs, head, trunk) each pick a clip named "action.part". The checks run in a fixed priority: the
 * ground-stomp ability first, then the trunk abilities, then an attack, then the transformed
 * user's movement. Ability and attack clips play once, while movement clips loop. isAttacking is
 * widened to also report a trunk attack clip that is still running, and the head and trunk
 * predicates read that result back, so an attack stays selected until the trunk clip ends.
 * scalePoseStack renders the model at 0.4 scale.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantGroundStomp;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant.ElephantTrunk;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class Elephant extends AbstractTransformationEntity
{
    public Elephant(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) { super((EntityType) entityTypeIn, levelIn); }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegisterIn)
    {
        // Back Legs
        controllerRegisterIn.add(createController("back_legs", 0, this::backLegsPredicate));
        // Body
        controllerRegisterIn.add(createController("body", 0, this::bodyPredicate));
        // Front Legs
        controllerRegisterIn.add(createController("front_legs", 0, this::frontLegsPredicate));
        // Head
        controllerRegisterIn.add(createController("head", 0, this::headPredicate));
        // Trunk
        controllerRegisterIn.add(createController("trunk", 0, this::trunkPredicate));
    }

    @Override
    public void scalePoseStack(AbstractTransformationEntity transformationEntityIn, PoseStack poseStackIn) {
        super.scalePoseStack(transformationEntityIn, poseStackIn);
        // The superclass scaling is applied first, then a uniform 0.4 scale. When the transformed
        // user is a Player for whom m_7500_() is true, the model is also moved by (0.1, -0.3, 0)
        // after the scale, so the offset is in scaled units: -0.3 becomes -0.12 in the units
        // before this scale.
        if(transformationEntityIn.getTransformedUser() instanceof Player playerIn && playerIn.m_7500_())
        {
            poseStackIn.m_85841_(0.4f, 0.4f, 0.4f);
            poseStackIn.m_85837_(0.1, -0.3, 0);
        }
        else
            poseStackIn.m_85841_(0.4f, 0.4f, 0.4f);
    }
    /**
     * The priority order is ground stomp, then trunk filling (drinking), then an attack, then
     * sprint, walk or rest. The head has no shooting clip, so while the trunk shoots, the head
     * falls through to the attack or movement branches.
     */
    private <E extends AbstractTransformationEntity> PlayState headPredicate(AnimationState<E> eventIn)
    {
        if(hasTransformedEntity())
        {
            LivingEntity transformedUser = getTransformedUser();
            float partialTick = eventIn.getPartialTick();

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            if(ElephantGroundStomp.isUsingTriggerAbility(transformedUser, ElephantGroundStomp.KEY))
            {
                newAnimation = "attack.ground_stomp.head";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isFillingTrunk(transformedUser))
            {
                newAnimation = "extra.drinking.head";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(shouldStartAttack() || isAttacking())
            {
                newAnimation = "attack.trunk_slap.head";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else
            {
                if(isSprinting(partialTick))
                    newAnimation = "sprint.head";
                else if(isWalking(partialTick))
                    newAnimation = "walk.head";
                else
                    newAnimation = "no_animation";
            }

            if(!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState trunkPredicate(AnimationState<E> eventIn)
    {
        if(hasTransformedEntity())
        {
            LivingEntity transformedUser = getTransformedUser();

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            // True when either of the two item stacks read from the transformed user is non-empty
            // according to m_41619_(). This flag chooses between the item swing and the trunk slap
            // during an attack, and chooses the held-item pose at rest.
            boolean isTrunkHoldingAnItem = !transformedUser.m_21205_().m_41619_() || !transformedUser.m_21206_().m_41619_();

            if(ElephantGroundStomp.isUsingTriggerAbility(transformedUser, ElephantGroundStomp.KEY))
            {
                newAnimation = "attack.ground_stomp.trunk";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isShootingTrunkContent(transformedUser))
            {
                newAnimation = "extra.shooting.trunk";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(ElephantTrunk.isFillingTrunk(transformedUser))
            {
                newAnimation = "extra.drinking.trunk";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else if(shouldStartAttack() || isAttacking())
            {
                // For example, an item in either stack during an attack gives
                // "attack.item_swing.trunk", and no item gives "attack.trunk_slap.trunk". These
                // are exactly the two names isAttacking looks for on this controller.
                if(isTrunkHoldingAnItem)
                    newAnimation = "attack.item_swing.trunk";
                else
                    newAnimation = "attack.trunk_slap.trunk";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else
            {
                if(isTrunkHoldingAnItem)
                    newAnimation = "extra.held_item.trunk";
                else
                    newAnimation = "no_animation";
            }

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

            // The body reacts only to the ground stomp and to movement. Trunk use and attacks
            // leave it on its sprint, walk or idle loop, and its rest clip is "idle.body", not
            // "no_animation".
            if(ElephantGroundStomp.isUsingTriggerAbility(transformedUser, ElephantGroundStomp.KEY))
            {
                newAnimation = "attack.ground_stomp.body";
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

    private <E extends AbstractTransformationEntity> PlayState frontLegsPredicate(AnimationState<E> eventIn)
    {
        if(hasTransformedEntity())
        {
            LivingEntity transformedUser = getTransformedUser();
            float partialTick = eventIn.getPartialTick();

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            // Same choice as bodyPredicate with front-leg clip names, except that the rest clip is
            // "no_animation".
            if(ElephantGroundStomp.isUsingTriggerAbility(transformedUser, ElephantGroundStomp.KEY))
            {
                newAnimation = "attack.ground_stomp.front_legs";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else
            {
                if(isSprinting(partialTick))
                    newAnimation = "sprint.front_legs";
                else if(isWalking(partialTick))
                    newAnimation = "walk.front_legs";
                else
                    newAnimation = "no_animation";
            }

            if(!newAnimation.isEmpty())
                eventIn.setAnimation(RawAnimation.begin().then(newAnimation, loopType));
        }
        return PlayState.CONTINUE;
    }

    private <E extends AbstractTransformationEntity> PlayState backLegsPredicate(AnimationState<E> eventIn)
    {
        if(hasTransformedEntity())
        {
            LivingEntity transformedUser = getTransformedUser();
            float partialTick = eventIn.getPartialTick();

            String newAnimation = "";
            Animation.LoopType loopType = Animation.LoopType.LOOP;

            // Mirrors frontLegsPredicate with back-leg clip names, so a stomp or a change of gait
            // moves both pairs of legs under the same conditions.
            if(ElephantGroundStomp.isUsingTriggerAbility(transformedUser, ElephantGroundStomp.KEY))
            {
                newAnimation = "attack.ground_stomp.back_legs";
                loopType = Animation.LoopType.PLAY_ONCE;
            }
            else
            {
                if(isSprinting(partialTick))
                    newAnimation = "sprint.back_legs";
                else if(isWalking(partialTick))
                    newAnimation = "walk.back_legs";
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
        // Returns true if the superclass reports an attack, or if the trunk controller exists, its
        // current animation is one of the two trunk attack clips, and its state is RUNNING. The
        // null checks cover the case where the trunk controller is not found or has nothing
        // playing yet. As soon as the trunk controller is no longer RUNNING, the result falls back
        // to the superclass answer.
        AnimationController<AbstractTransformationEntity> trunkController = getController("trunk");
        return super.isAttacking() || (trunkController != null && trunkController.getCurrentAnimation() != null &&
                (trunkController.getCurrentAnimation().animation().name().equals("attack.item_swing.trunk") ||
                        trunkController.getCurrentAnimation().animation().name().equals("attack.trunk_slap.trunk")) &&
                trunkController.getAnimationState() == AnimationController.State.RUNNING);
    }
}
