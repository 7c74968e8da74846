// Stand-in for Forge's LootTableIdCondition ("forge:loot_table_id"): passes when the rolled loot table has the given id.
package net.minecraftforge.common.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootTableIdCondition implements LootItemCondition
{
    private final ResourceLocation targetLootTableId;

    public LootTableIdCondition(ResourceLocation targetLootTableIdIn)
    {
        this.targetLootTableId = targetLootTableIdIn;
    }

    @Override
    public boolean test(LootContext contextIn)
    {
        return this.targetLootTableId.equals(contextIn.getQueriedLootTableId());
    }
}
