// Stand-in for Forge's LivingDamageEvent: posted just before health is reduced; the amount can be changed; cancelable.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingDamageEvent extends LivingEvent
{
    private final DamageSource source;
    private float amount;

    public LivingDamageEvent(LivingEntity entityIn, DamageSource sourceIn, float amountIn)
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
