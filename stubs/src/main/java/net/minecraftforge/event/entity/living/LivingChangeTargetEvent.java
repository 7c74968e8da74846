// Stand-in for Forge's LivingChangeTargetEvent: posted when a mob changes its attack target; cancelable.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingChangeTargetEvent extends LivingEvent
{
    /**
     * Which targeting system changed the target.
     */
    public enum LivingTargetType
    {
        MOB_TARGET,
        BEHAVIOR_TARGET
    }

    private final LivingTargetType targetType;
    private final LivingEntity originalTarget;
    private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entityIn, LivingEntity originalTargetIn, LivingTargetType targetTypeIn)
    {
        super(entityIn);
        this.originalTarget = originalTargetIn;
        this.newTarget = originalTargetIn;
        this.targetType = targetTypeIn;
    }

    public LivingEntity getNewTarget()
    {
        return this.newTarget;
    }

    public void setNewTarget(LivingEntity newTargetIn)
    {
        this.newTarget = newTargetIn;
    }

    public LivingTargetType getTargetType()
    {
        return this.targetType;
    }

    public LivingEntity getOriginalTarget()
    {
        return this.originalTarget;
    }
}
