// Stand-in for Minecraft's LootItemRandomChanceCondition ("minecraft:random_chance"): passes with the given probability.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

public class LootItemRandomChanceCondition implements LootItemCondition
{
    final float probability;

    LootItemRandomChanceCondition(float probabilityIn)
    {
        this.probability = probabilityIn;
    }

    @Override
    public boolean test(LootContext contextIn)
    {
        return contextIn.m_230907_().m_188501_() < this.probability;
    }
}
