// Stand-in for Forge's LivingKnockBackEvent: posted before a living entity is knocked back; values can be changed; cancelable.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingKnockBackEvent extends LivingEvent
{
    /**
     * Forge also keeps the original strength and ratios behind getOriginal accessors; this stub
     * stores only the changeable values.
     */
    private float strength;
    private double ratioX;
    private double ratioZ;

    public LivingKnockBackEvent(LivingEntity targetIn, float strengthIn, double ratioXIn, double ratioZIn)
    {
        super(targetIn);
        this.strength = strengthIn;
        this.ratioX = ratioXIn;
        this.ratioZ = ratioZIn;
    }

    public float getStrength()
    {
        return this.strength;
    }

    public void setStrength(float strengthIn)
    {
        this.strength = strengthIn;
    }

    public double getRatioX()
    {
        return this.ratioX;
    }

    public void setRatioX(double ratioXIn)
    {
        this.ratioX = ratioXIn;
    }

    public double getRatioZ()
    {
        return this.ratioZ;
    }

    public void setRatioZ(double ratioZIn)
    {
        this.ratioZ = ratioZIn;
    }
}
