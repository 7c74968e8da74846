// Stand-in for Forge's LivingEvent: base of events about a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class LivingEvent extends EntityEvent
{
    private final LivingEntity livingEntity;

    public LivingEvent(LivingEntity entityIn)
    {
        super(entityIn);
        this.livingEntity = entityIn;
    }

    @Override
    public LivingEntity getEntity()
    {
        return this.livingEntity;
    }

    /**
     * Posted at the start of each tick of a living entity; cancelling skips the tick.
     */
    @Cancelable
    public static class LivingTickEvent extends LivingEvent
    {
        public LivingTickEvent(LivingEntity entityIn)
        {
            super(entityIn);
        }
    }

    /** Posted when a living entity jumps, its jump motion already set. */
    public static class LivingJumpEvent extends LivingEvent
    {
        public LivingJumpEvent(LivingEntity entityIn)
        {
            super(entityIn);
        }
    }
}
