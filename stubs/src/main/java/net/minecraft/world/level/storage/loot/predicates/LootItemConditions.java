// Stand-in for Minecraft's LootItemConditions: the loot condition types by name, read from their JSON form ("condition" names the type).
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.loot.LootTableIdCondition;

/**
 * Only the types the mod's data files use are known: minecraft:random_chance ("chance") and
 * forge:loot_table_id ("loot_table_id").
 */
public final class LootItemConditions
{
    private LootItemConditions()
    {
    }

    /** Stand-in host hook: the condition a JSON object describes; unknown types are refused. */
    public static LootItemCondition fromJson(JsonElement jsonIn)
    {
        JsonObject json = jsonIn.getAsJsonObject();
        ResourceLocation type = new ResourceLocation(json.get("condition").getAsString());
        switch (type.toString())
        {
            case "minecraft:random_chance":
                return new LootItemRandomChanceCondition(json.get("chance").getAsFloat());
            case "forge:loot_table_id":
                return new LootTableIdCondition(new ResourceLocation(json.get("loot_table_id").getAsString()));
            default:
                throw new JsonParseException("Unknown loot condition type: " + type);
        }
    }
}
