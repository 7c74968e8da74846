// Stand-in for Forge's MobEffectEvent: events of mob effects being applied, added, removed or expiring on a living entity.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobEffectEvent extends LivingEvent
{
    @Nullable
    protected final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity livingEntityIn, MobEffectInstance effectIn)
    {
        super(livingEntityIn);
        this.effectInstance = effectIn;
    }

    @Nullable
    public MobEffectInstance getEffectInstance()
    {
        return this.effectInstance;
    }

    /**
     * Posted when an effect is removed (milk, command); cancelling keeps it.
     */
    @Cancelable
    public static class Remove extends MobEffectEvent
    {
        private final MobEffect effect;

        public Remove(LivingEntity livingEntityIn, MobEffect effectIn)
        {
            super(livingEntityIn, livingEntityIn.m_21124_(effectIn));
            this.effect = effectIn;
        }

        public Remove(LivingEntity livingEntityIn, MobEffectInstance effectInstanceIn)
        {
            super(livingEntityIn, effectInstanceIn);
            this.effect = effectInstanceIn.m_19544_();
        }

        public MobEffect getEffect()
        {
            return this.effect;
        }
    }

    /**
     * Posted to ask whether an effect may be applied: DENY refuses it, ALLOW forces it, DEFAULT lets the game decide.
     */
    public static class Applicable extends MobEffectEvent
    {
        public Applicable(LivingEntity livingEntityIn, MobEffectInstance effectIn)
        {
            super(livingEntityIn, effectIn);
        }
    }

    /**
     * Posted when an effect is added or replaces (combines with) an existing one.
     */
    public static class Added extends MobEffectEvent
    {
        private final MobEffectInstance oldEffect;
        private final Entity source;

        public Added(LivingEntity livingEntityIn, MobEffectInstance oldEffectIn, MobEffectInstance newEffectIn, Entity sourceIn)
        {
            super(livingEntityIn, newEffectIn);
            this.oldEffect = oldEffectIn;
            this.source = sourceIn;
        }

        @Nullable
        public MobEffectInstance getOldEffectInstance()
        {
            return this.oldEffect;
        }

        @Nullable
        public Entity getEffectSource()
        {
            return this.source;
        }
    }

    /**
     * Posted when an effect runs out.
     */
    public static class Expired extends MobEffectEvent
    {
        public Expired(LivingEntity livingEntityIn, MobEffectInstance effectInstanceIn)
        {
            super(livingEntityIn, effectInstanceIn);
        }
    }
}
