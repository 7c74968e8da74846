package net.minecraft.world.effect;

// Stand-in for Minecraft's MobEffectCategory: whether an effect helps, harms or neither.

public enum MobEffectCategory
{
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
