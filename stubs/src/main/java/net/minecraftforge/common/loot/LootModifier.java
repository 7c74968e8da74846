// Stand-in for Forge's LootModifier: a global loot modifier applied only when all its conditions pass.
package net.minecraftforge.common.loot;

import java.util.function.Predicate;

import com.mojang.datafixers.Products;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier
{
    protected final LootItemCondition[] conditions;
    private final Predicate<LootContext> combinedConditions;

    protected LootModifier(LootItemCondition[] conditionsIn)
    {
        this.conditions = conditionsIn;
        this.combinedConditions = context ->
        {
            for (LootItemCondition condition : conditionsIn)
            {
                if (!condition.test(context))
                {
                    return false;
                }
            }
            return true;
        };
    }

    /**
     * Starts a modifier codec with its "conditions" field.
     */
    protected static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instanceIn)
    {
        return instanceIn.group(LOOT_CONDITIONS_CODEC.fieldOf("conditions").forGetter(lm -> lm.conditions));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLootIn, LootContext contextIn)
    {
        return this.combinedConditions.test(contextIn) ? this.doApply(generatedLootIn, contextIn) : generatedLootIn;
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLootIn, LootContext contextIn);
}
