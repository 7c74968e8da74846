// Stand-in for Minecraft's Stats: the statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Stats
{
    /** ITEM_USED */
    public static final StatType<Item> f_12982_ = new StatType<>("minecraft:used");
    /** ITEM_BROKEN */
    public static final StatType<Item> f_12983_ = new StatType<>("minecraft:broken");
    /** DAMAGE_RESISTED: a custom stat, awarded by its id. */
    public static final ResourceLocation f_12933_ = new ResourceLocation("minecraft", "damage_resisted");
}
