// Stand-in for Forge's LivingAttackEvent: posted when a living entity is about to be attacked; cancelling prevents the attack; cancelable.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingAttackEvent extends LivingEvent
{
    private final DamageSource source;
    private final float amount;

    public LivingAttackEvent(LivingEntity entityIn, DamageSource sourceIn, float amountIn)
    {
        super(entityIn);
        this.source = sourceIn;
        this.amount = amountIn;
    }

    public DamageSource getSource()
    {
        return this.source;
    }

    public float getAmount()
    {
        return this.amount;
    }

}
