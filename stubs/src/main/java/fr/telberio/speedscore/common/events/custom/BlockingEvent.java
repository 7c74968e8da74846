// Replacement for speedscore's BlockingEvent, written from the mod's calls: the damage a blocking user is about to take, which blocking effects may lower.
package fr.telberio.speedscore.common.events.custom;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Handed to IBlockingEffect.onBlocking when a blocking user is hurt; the amount left is the
 * damage taken.
 */
public class BlockingEvent
{
    private final LivingEntity entity;
    private final DamageSource source;
    private float amount;

    public BlockingEvent(LivingEntity entityIn, DamageSource sourceIn, float amountIn)
    {
        this.entity = entityIn;
        this.source = sourceIn;
        this.amount = amountIn;
    }

    public LivingEntity getEntity()
    {
        return this.entity;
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
