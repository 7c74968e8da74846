// Stand-in for Forge's LivingHurtEvent: posted before damage is reduced by armor and effects; the amount can be changed; cancelable.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingHurtEvent extends LivingEvent
{
    private final DamageSource source;
    private float amount;

    public LivingHurtEvent(LivingEntity entityIn, DamageSource sourceIn, float amountIn)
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

    public void setAmount(float amountIn)
    {
        this.amount = amountIn;
    }
}
