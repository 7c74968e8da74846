/*
 * Transformation entity that registers four GeckoLib controllers, one each for arms, body, head
 * and legs, all built through createController with a transition length of 0. None of its
 * predicates picks an animation: each returns CONTINUE without calling setAnimation, so the
 * controllers stay active with nothing assigned by this class.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;

public class Allosaurus extends AbstractTransformationEntity
{
    /**
     * The raw cast lets the wider LivingEntity entity type pass to the superclass constructor.
     */
    public Allosaurus(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) { super((EntityType) entityTypeIn, levelIn); }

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

    /**
     * Returning CONTINUE keeps this part's controller running even though no animation is set.
     */
    private <E extends AbstractTransformationEntity> PlayState armsPredicate(AnimationState<E> eventIn)
    { return PlayState.CONTINUE; }

    private <E extends AbstractTransformationEntity> PlayState bodyPredicate(AnimationState<E> eventIn)
    { return PlayState.CONTINUE; }

    private <E extends AbstractTransformationEntity> PlayState headPredicate(AnimationState<E> eventIn)
    { return PlayState.CONTINUE; }

    private <E extends AbstractTransformationEntity> PlayState legsPredicate(AnimationState<E> eventIn)
    { return PlayState.CONTINUE; }
}
