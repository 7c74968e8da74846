// Stand-in for Minecraft's Potions: the vanilla potions the mod names.
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions
{
    private static final Map<String, Potion> BY_NAME = new HashMap<>();

    /** EMPTY: the potion of a bottle without one. */
    public static final Potion f_43598_ = register(new Potion("empty"));
    /** STRONG_HEALING */
    public static final Potion f_43581_ = register(new Potion("strong_healing", new MobEffectInstance(MobEffects.f_19601_, 1, 1)));

    private static Potion register(Potion potionIn)
    {
        BY_NAME.put(potionIn.name, potionIn);
        return potionIn;
    }

    /** The vanilla name of a potion of this class, or null. */
    public static String nameOf(Potion potionIn)
    {
        return potionIn.name;
    }

    /** Vanilla potion by path (without "minecraft:"), or null. */
    public static Potion byName(String nameIn)
    {
        return BY_NAME.get(nameIn);
    }
}
