// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names, each its own instance with its vanilla category and colour.
package net.minecraft.world.effect;

import java.util.HashMap;
import java.util.Map;

public class MobEffects
{
    private static final Map<String, MobEffect> BY_NAME = new HashMap<>();
    private static final Map<MobEffect, String> NAMES = new HashMap<>();

    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 5926017));
    /** DIG_SLOWDOWN */
    public static final MobEffect f_19599_ = register("mining_fatigue", new MobEffect(MobEffectCategory.HARMFUL, 4866583));
    /** HEAL */
    public static final MobEffect f_19601_ = register("instant_health", new MobEffect(MobEffectCategory.BENEFICIAL, 16262179));
    /** CONFUSION */
    public static final MobEffect f_19604_ = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 5578058));
    /** BLINDNESS */
    public static final MobEffect f_19610_ = register("blindness", new MobEffect(MobEffectCategory.HARMFUL, 2039587));
    /** WEAKNESS */
    public static final MobEffect f_19613_ = register("weakness", new MobEffect(MobEffectCategory.HARMFUL, 4738376));
    /** POISON */
    public static final MobEffect f_19614_ = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 5149489));
    /** WITHER */
    public static final MobEffect f_19615_ = register("wither", new MobEffect(MobEffectCategory.HARMFUL, 3484199));
    /** CONDUIT_POWER */
    public static final MobEffect f_19592_ = register("conduit_power", new MobEffect(MobEffectCategory.BENEFICIAL, 1950417));

    private static MobEffect register(String nameIn, MobEffect effectIn)
    {
        BY_NAME.put(nameIn, effectIn);
        NAMES.put(effectIn, nameIn);
        return effectIn;
    }

    /** Vanilla path of the effect (without "minecraft:"), or null for a non-vanilla effect. */
    public static String nameOf(MobEffect effectIn)
    {
        return NAMES.get(effectIn);
    }

    /** Vanilla effect by path (without "minecraft:"), or null. */
    public static MobEffect byName(String nameIn)
    {
        return BY_NAME.get(nameIn);
    }
}
