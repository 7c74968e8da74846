/*
 * Animated human model that adds a "steam" animation controller to those set up by AnimatedHuman
 * and sets the transition length of every controller to 1. Its global predicate plays a looping
 * shrunk pose while the tracked human has the SHRINKED effect. When the effect ends, it switches
 * once to "no_animation" so that the loop stops. Without a tracked human, both predicates leave
 * the animation alone and keep playing.
 */
package fr.telberio.devilfruits.common.entities.effects;

import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class RubberHuman extends AnimatedHuman
{
    public enum GomuMainAbilities
    {
        NONE, AXE, BALLOON, BAZZOKA, GATLING, PISTOL, RIFLE, ROCKET
    }

    public RubberHuman(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrarIn)
    {
        super.registerControllers(controllerRegistrarIn);

        AnimationController<RubberHuman> steamController = new AnimationController<>(this, "steam", 0, this::steamPredicate);
        // The controller goes into controllerMap before the loop below, so the loop also sets the
        // steam controller's transition.
        this.controllerMap.put("steam", steamController);
        controllerRegistrarIn.add(steamController);

        for (AnimationController<? extends AnimatedHuman> controller : this.controllerMap.values())
        {
            // Every controller in the map, whether inherited or added above, gets a 1 tick
            // transition.
            controller.transitionLength(1);
        }
    }

    @Override
    protected <E extends AnimatedHuman> PlayState globalPredicate(AnimationState<E> animationStateIn)
    {
        if (this.hasHumanEntity())
        {
            LivingEntity humanEntity = this.getHumanEntity();

            if (humanEntity.m_21023_(MobEffectsRegistry.SHRINKED.get()))
            {
                // The animation is set again on every evaluation while the effect lasts.
                animationStateIn.setAnimation(RawAnimation.begin().then("base.shrinked", Animation.LoopType.LOOP));
            }
            else if (animationStateIn.getController().getCurrentAnimation() != null && animationStateIn.getController().getCurrentAnimation().animation().name().equals("base.shrinked"))
            {
                animationStateIn.setAnimation(RawAnimation.begin().then("no_animation", Animation.LoopType.PLAY_ONCE));
            }
        }

        return PlayState.CONTINUE;
    }

    protected <E extends AnimatedHuman> PlayState steamPredicate(AnimationState<E> animationStateIn)
    {
        if (this.hasHumanEntity())
        {

        }

        return PlayState.CONTINUE;
    }
}
