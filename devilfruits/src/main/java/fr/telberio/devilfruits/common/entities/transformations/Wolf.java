/*
 * Transformation entity with no animations of its own; it only passes its construction on to
 * AbstractTransformationEntity.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animation.AnimatableManager;

public class Wolf extends AbstractTransformationEntity
{

    public Wolf(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn)
    {
        super((EntityType) entityTypeIn, levelIn);
    }

    /**
     * Register the different animation controllers for the entity
     * @param registerControllerIn the animatable manager
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registerControllerIn) {

    }
}
