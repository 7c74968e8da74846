// Replacement for speedscore's AbstractEffectAbility, written from the mod's calls: base of the always-on abilities a user holds by key, driven by the Forge events.
package fr.telberio.speedscore.common.abilities.effect_abilities;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.telberio.speedscore.common.events.SpeedsCoreEvents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * An effect ability. A prototype per class is kept in {@link #EFFECT_ABILITY_INSTANCES}; each user
 * holding it gets an instance of its own (state kept by {@link #serialize}). Its event hooks come
 * from the interfaces in this package (ITickEffect, IHurtEffect, ...) and run while
 * {@link #canTakePlace} holds.
 */
public abstract class AbstractEffectAbility
{
    /** Registered effect abilities (prototypes) by key. */
    public static final Map<ResourceLocation, AbstractEffectAbility> EFFECT_ABILITY_INSTANCES = new LinkedHashMap<>();

    private final ResourceLocation key;

    public AbstractEffectAbility(ResourceLocation keyIn)
    {
        this.key = keyIn;
    }

    /** Creates the prototype of a class (public no-argument constructor) and registers it by key. */
    public static <T extends AbstractEffectAbility> T registerAbilityEffect(Class<T> effectClassIn)
    {
        SpeedsCoreEvents.register();
        T effect = newInstance(effectClassIn);
        EFFECT_ABILITY_INSTANCES.put(effect.getKey(), effect);
        return effect;
    }

    /** A fresh instance of a registered effect ability, for one user; null when unknown. */
    public static AbstractEffectAbility createInstance(ResourceLocation keyIn)
    {
        AbstractEffectAbility prototype = EFFECT_ABILITY_INSTANCES.get(keyIn);
        return prototype == null ? null : newInstance(prototype.getClass());
    }

    private static <T extends AbstractEffectAbility> T newInstance(Class<T> effectClassIn)
    {
        try
        {
            return effectClassIn.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException exceptionIn)
        {
            throw new IllegalStateException("Cannot create effect ability " + effectClassIn.getName(), exceptionIn);
        }
    }

    public ResourceLocation getKey()
    {
        return this.key;
    }

    /** Whether the effect's hooks run for this user now. */
    public boolean canTakePlace(LivingEntity userIn)
    {
        return true;
    }

    /** State of this user's instance, saved with the UserMenu. */
    public CompoundTag serialize()
    {
        return new CompoundTag();
    }

    public void deserialize(CompoundTag nbtIn)
    {
    }
}
