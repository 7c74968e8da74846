// Replacement for speedscore's AbstractTriggerAbility, written from the mod's calls: base of the abilities fired by input combos, run for a duration then cooled down.
package fr.telberio.speedscore.common.abilities.trigger_abilities;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.telberio.speedscore.common.events.SpeedsCoreEvents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * A trigger ability. A prototype per class is kept in {@link #TRIGGER_ABILITY_INSTANCES}; each user
 * gets an instance of its own. When its combo is reported (ISneakClickCombo, ISneakJumpCombo,
 * IDoubleKeyPress) and {@link #canBeStarted} holds, {@link #start} runs, then {@link #onEffect}
 * each tick while remaining ticks last (at least once), then {@link #stop} and a cooldown of
 * {@link #getCooldownDuration} ticks.
 */
public abstract class AbstractTriggerAbility
{
    /** Registered trigger abilities (prototypes) by key. */
    public static final Map<ResourceLocation, AbstractTriggerAbility> TRIGGER_ABILITY_INSTANCES = new LinkedHashMap<>();

    /** Run states of a user's trigger ability. */
    public enum States
    {
        NO_STATE, RUNNING, STOPPING, IN_COOLDOWN
    }

    private final ResourceLocation key;
    private States state = States.NO_STATE;
    private int remainingTicks;
    private int cooldownTicks;

    public AbstractTriggerAbility(ResourceLocation keyIn)
    {
        this.key = keyIn;
    }

    /** Creates the prototype of a class (public no-argument constructor) and registers it by key. */
    public static <T extends AbstractTriggerAbility> T registerTriggerAbility(Class<T> triggerClassIn)
    {
        SpeedsCoreEvents.register();
        T trigger = newInstance(triggerClassIn);
        TRIGGER_ABILITY_INSTANCES.put(trigger.getKey(), trigger);
        return trigger;
    }

    /** A fresh instance of a registered trigger ability, for one user; null when unknown. */
    public static AbstractTriggerAbility createInstance(ResourceLocation keyIn)
    {
        AbstractTriggerAbility prototype = TRIGGER_ABILITY_INSTANCES.get(keyIn);
        return prototype == null ? null : newInstance(prototype.getClass());
    }

    private static <T extends AbstractTriggerAbility> T newInstance(Class<T> triggerClassIn)
    {
        try
        {
            return triggerClassIn.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException exceptionIn)
        {
            throw new IllegalStateException("Cannot create trigger ability " + triggerClassIn.getName(), exceptionIn);
        }
    }

    public ResourceLocation getKey()
    {
        return this.key;
    }

    public States getState()
    {
        return this.state;
    }

    public void setState(States stateIn)
    {
        this.state = stateIn;
    }

    public int getRemainingTicks()
    {
        return this.remainingTicks;
    }

    public void setRemainingTicks(int remainingTicksIn)
    {
        this.remainingTicks = remainingTicksIn;
    }

    public int getCooldownTicks()
    {
        return this.cooldownTicks;
    }

    /** Free to start: neither running nor cooling down. */
    public boolean canBeStarted(LivingEntity userIn)
    {
        return this.state == States.NO_STATE;
    }

    /** Whether a running ability may be stopped early by its combo. */
    public boolean canBeStopped(LivingEntity userIn)
    {
        return false;
    }

    public void start(LivingEntity userIn)
    {
        this.state = States.RUNNING;
        this.remainingTicks = this.getAbilityDuration(userIn);
    }

    public void onEffect(LivingEntity userIn)
    {
    }

    public void stop(LivingEntity userIn)
    {
        this.state = States.STOPPING;
    }

    /** Ticks the ability runs; 0 gives a single effect tick. */
    public int getAbilityDuration(LivingEntity userIn)
    {
        return 0;
    }

    public int getCooldownDuration(LivingEntity userIn)
    {
        return 0;
    }

    /**
     * Reports the ability's combo: starts it when it can be started, or stops it when running and
     * stoppable. Returns whether it started.
     */
    public boolean trigger(LivingEntity userIn)
    {
        if (this.state == States.RUNNING && this.canBeStopped(userIn))
        {
            this.setState(States.STOPPING);
            return false;
        }
        if (this.canBeStarted(userIn))
        {
            this.start(userIn);
            return true;
        }
        return false;
    }

    /** One tick of this user's instance: effect, countdown, stop and cooldown. */
    public void tick(LivingEntity userIn)
    {
        if (this.state == States.RUNNING)
        {
            this.onEffect(userIn);
            this.remainingTicks--;
            if (this.remainingTicks <= 0 && this.state == States.RUNNING)
            {
                this.state = States.STOPPING;
            }
        }
        if (this.state == States.STOPPING)
        {
            this.stop(userIn);
            this.cooldownTicks = Math.max(0, this.getCooldownDuration(userIn));
            this.remainingTicks = 0;
            this.state = this.cooldownTicks > 0 ? States.IN_COOLDOWN : States.NO_STATE;
        }
        else if (this.state == States.IN_COOLDOWN)
        {
            this.cooldownTicks--;
            if (this.cooldownTicks <= 0)
            {
                this.state = States.NO_STATE;
            }
        }
    }

    /** State of this user's instance, saved with the UserMenu. */
    public CompoundTag serialize()
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("speedscore:state", this.state.name());
        tag.m_128405_("speedscore:remaining_ticks", this.remainingTicks);
        tag.m_128405_("speedscore:cooldown_ticks", this.cooldownTicks);
        return tag;
    }

    public void deserialize(CompoundTag nbtIn)
    {
        this.state = nbtIn.m_128441_("speedscore:state") ? States.valueOf(nbtIn.m_128461_("speedscore:state")) : States.NO_STATE;
        this.remainingTicks = nbtIn.m_128451_("speedscore:remaining_ticks");
        this.cooldownTicks = nbtIn.m_128451_("speedscore:cooldown_ticks");
    }
}
