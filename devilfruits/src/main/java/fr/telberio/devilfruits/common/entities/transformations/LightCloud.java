/*
 * Defines a transformation entity that registers no animation controllers and adds nothing to the
 * base pose transform, so its render setup comes entirely from AbstractTransformationEntity. The
 * second constructor also passes the given position to m_146884_ right after construction. m_6783_
 * returns true for any distance argument below 10240.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animation.AnimatableManager;

public class LightCloud extends AbstractTransformationEntity {

    public LightCloud(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn) {
        super((EntityType) entityTypeIn, levelIn);
    }

    public LightCloud(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn, Vec3 positionIn)
    {
        super((EntityType) entityTypeIn, levelIn);
        this.m_146884_(positionIn);
    }

    @Override
    public boolean m_6783_(double distanceIn) {
        // The comparison is strict, so a distance of exactly 10240 yields false.
        return distanceIn < 10240;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrarIn) {
    }

    @Override
    public void scalePoseStack(AbstractTransformationEntity transformationEntityIn, PoseStack poseStackIn)
    {
        super.scalePoseStack(transformationEntityIn, poseStackIn);
    }
}
