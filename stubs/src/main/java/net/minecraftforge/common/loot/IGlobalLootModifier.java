// Stand-in for Forge's IGlobalLootModifier: changes the loot of every loot table roll; read from data/<ns>/loot_modifiers files through DIRECT_CODEC.
package net.minecraftforge.common.loot;

import java.util.List;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.registries.ForgeRegistries;

public interface IGlobalLootModifier
{
    /**
     * The "conditions" list of a modifier file, each read as JSON by its "condition" type
     * (LootItemConditions); an unknown type is reported as an error. Conditions are not written back.
     */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = Codec.PASSTHROUGH.listOf().flatXmap(
            list ->
            {
                try
                {
                    return DataResult.success(list.stream().map(condition -> net.minecraft.world.level.storage.loot.predicates.LootItemConditions.fromJson(condition.convert(com.mojang.serialization.JsonOps.INSTANCE).getValue())).toArray(LootItemCondition[]::new));
                }
                catch (RuntimeException e)
                {
                    return DataResult.error(() -> "Bad loot conditions " + list + ": " + e.getMessage());
                }
            },
            conditions -> conditions.length == 0 ? DataResult.success(List.of())
                    : DataResult.error(() -> "Loot conditions cannot be written by the stand-in"));

    /**
     * A whole modifier file: its "type" names a codec of ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.
     */
    Codec<IGlobalLootModifier> DIRECT_CODEC = Codec.STRING.<ResourceLocation>xmap(ResourceLocation::new, ResourceLocation::toString)
            .dispatch(modifier -> ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKey(modifier.codec()),
                    name -> ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(name));

    /**
     * @return the loot after modification (often the same list)
     */
    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLootIn, LootContext contextIn);

    /**
     * The codec this modifier is read with (registered in GLOBAL_LOOT_MODIFIER_SERIALIZERS).
     */
    Codec<? extends IGlobalLootModifier> codec();
}
