// Stand-in for Forge's LivingFallEvent: posted when a living entity lands; distance and damage multiplier can be changed; cancelable.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingFallEvent extends LivingEvent
{
    private float distance;
    private float damageMultiplier;

    public LivingFallEvent(LivingEntity entityIn, float distanceIn, float damageMultiplierIn)
    {
        super(entityIn);
        this.distance = distanceIn;
        this.damageMultiplier = damageMultiplierIn;
    }

    public float getDistance()
    {
        return this.distance;
    }

    public void setDistance(float distanceIn)
    {
        this.distance = distanceIn;
    }

    public float getDamageMultiplier()
    {
        return this.damageMultiplier;
    }

    public void setDamageMultiplier(float damageMultiplierIn)
    {
        this.damageMultiplier = damageMultiplierIn;
    }
}
