// Replacement for speedscore's AbstractActiveAbility, written from the mod's calls: base of the abilities a user starts from an ability slot, registered by class with their item.
package fr.telberio.speedscore.common.abilities.active_abilities;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.telberio.speedscore.common.events.SpeedsCoreEvents;
import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * An active ability. One shared instance per class, found by its ability item. The framework
 * (AbilityHelper, driven by the UserMenu) runs its hooks in this order: a start request, then
 * {@code ICondition.canStart} and energy checks, {@link #onStart}, {@link #onCasting} during
 * {@link #getCastingDuration} ticks, {@link #onUniqueActivation}, for IPassive abilities
 * {@code onPassiveActivation} each tick until a stop, then {@link #onStop} and
 * {@link #onCooldown} during {@link #getCooldownDuration} ticks.
 */
public abstract class AbstractActiveAbility
{
    /** Registered abilities by their ability item, in registration order. */
    public static final Map<Item, AbstractActiveAbility> ACTIVE_ABILITY_INSTANCES = new LinkedHashMap<>();

    private Item abilityItem;

    /**
     * Creates the shared instance of an ability class (public no-argument constructor) and binds
     * it to its ability item.
     */
    public static <T extends AbstractActiveAbility> T registerActiveAbility(Class<T> abilityClassIn, Item abilityItemIn)
    {
        SpeedsCoreEvents.register();
        try
        {
            T ability = abilityClassIn.getDeclaredConstructor().newInstance();
            ((AbstractActiveAbility) ability).abilityItem = abilityItemIn;
            ACTIVE_ABILITY_INSTANCES.put(abilityItemIn, ability);
            return ability;
        }
        catch (ReflectiveOperationException exceptionIn)
        {
            throw new IllegalStateException("Cannot create active ability " + abilityClassIn.getName(), exceptionIn);
        }
    }

    /** The registered ability of an item, or null. */
    public static AbstractActiveAbility getAbilityInstance(Item abilityItemIn)
    {
        return ACTIVE_ABILITY_INSTANCES.get(abilityItemIn);
    }

    /** The registered instance of an ability class, or null. */
    public static AbstractActiveAbility getAbilityInstance(Class<?> abilityClassIn)
    {
        for (AbstractActiveAbility ability : ACTIVE_ABILITY_INSTANCES.values())
        {
            if (ability.getClass() == abilityClassIn)
            {
                return ability;
            }
        }
        return null;
    }

    public Item getAbilityItem()
    {
        return this.abilityItem;
    }

    /** A new stack of the ability item (one per ability slot). */
    public ItemStack getAbilityItemStack()
    {
        return new ItemStack(this.abilityItem);
    }

    /** Registry name of the ability item. */
    public ResourceLocation getRegistryName()
    {
        return ForgeRegistries.ITEMS.getKey(this.abilityItem);
    }

    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        ResourceLocation name = this.getRegistryName();
        return Component.m_237115_(name == null ? this.getClass().getSimpleName() : "item." + name.m_135827_() + "." + name.m_135815_());
    }

    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        ResourceLocation name = this.getRegistryName();
        return Component.m_237115_(name == null ? this.getClass().getSimpleName() : name.m_135827_() + ".ability_description." + name.m_135815_());
    }

    /** Ticks of casting between onStart and onUniqueActivation. */
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 0;
    }

    /** Ticks of cooldown after onStop. */
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 0;
    }

    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
    }

    public void onCasting(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
    }

    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
    }

    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
    }

    public void onCooldown(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
    }
}
