/*
 * A transformation entity that registers no animation controllers and keeps the parent's
 * pose-stack scaling unchanged. The second constructor also passes the given Vec3 to m_146884_
 * right after the parent constructor runs.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animation.AnimatableManager;

public class LightSphere extends AbstractTransformationEntity
{
    public LightSphere(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public LightSphere(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn, Vec3 positionIn)
    {
        super(entityTypeIn, levelIn);

        this.m_146884_(positionIn);
    }

    @Override
    public boolean m_6783_(double distanceIn)
    {
        // Returns true only for distances strictly below 10240. For example, 10239.9 gives true
        // and 10240 gives false.
        return distanceIn < 10240F;
    }

    /**
     * Registers nothing, so this entity has no animation controllers.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrarIn)
    {

    }

    @Override
    public void scalePoseStack(AbstractTransformationEntity transformationEntityIn, PoseStack poseStackIn)
    {
        super.scalePoseStack(transformationEntityIn, poseStackIn);
    }
}
