// Stand-in for Minecraft's Items: the vanilla items the mod names (in code or in its data), each a distinct Item instance with its vanilla properties.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Vanilla items the mod refers to. Names (for ids and translation keys) are kept here, and the
 * bootstrap registers every one of them. Items that only data names (the mod's burnable item tags,
 * vanilla's campfire recipes) have no field, as the mod's code does not name them.
 */
public class Items
{
    private static final Map<String, Item> BY_NAME = new LinkedHashMap<>();
    private static final Map<Item, String> NAMES = new LinkedHashMap<>();

    /** AIR: the item of an empty stack. */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** ICE */
    public static final Item f_41980_ = register("ice", new Item(new Item.Properties()));
    /** TNT */
    public static final Item f_41996_ = register("tnt", new Item(new Item.Properties()));
    /** PACKED_ICE */
    public static final Item f_42201_ = register("packed_ice", new Item(new Item.Properties()));
    /** BLUE_ICE */
    public static final Item f_42363_ = register("blue_ice", new Item(new Item.Properties()));
    /** DIAMOND_SWORD */
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    /** DIAMOND_PICKAXE */
    public static final Item f_42390_ = register("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, 1, -2.8F, new Item.Properties()));
    /** STICK */
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    /** GUNPOWDER */
    public static final Item f_42403_ = register("gunpowder", new Item(new Item.Properties()));
    /** MILK_BUCKET: Forge's default curative item for mob effects. */
    public static final Item f_42455_ = register("milk_bucket", new Item(new Item.Properties().m_41487_(1)));
    /** FILLED_MAP */
    public static final Item f_42573_ = register("filled_map", new MapItem(new Item.Properties()));
    /** POTION */
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    /** GLASS_BOTTLE */
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    /** FIREWORK_ROCKET */
    public static final Item f_42688_ = register("firework_rocket", new FireworkRocketItem(new Item.Properties()));
    /** IRON_INGOT: a conductive item a player can carry (devilfruits:conductive tag). */
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    /** SPYGLASS */
    public static final Item f_151059_ = register("spyglass", new Item(new Item.Properties().m_41487_(1)));

    static
    {
        for (String name : List.of("paper", "book", "string", "feather", "beef", "cooked_beef", "porkchop", "cooked_porkchop", "chicken", "cooked_chicken",
                "mutton", "cooked_mutton", "rabbit", "cooked_rabbit", "cod", "cooked_cod", "salmon", "cooked_salmon", "potato", "baked_potato", "kelp", "dried_kelp"))
        {
            register(name, new Item(new Item.Properties()));
        }
        register("wooden_sword", new SwordItem(Tiers.WOOD, 3, -2.4F, new Item.Properties()));
        register("wooden_shovel", new ShovelItem(Tiers.WOOD, 1.5F, -3.0F, new Item.Properties()));
        register("wooden_pickaxe", new PickaxeItem(Tiers.WOOD, 1, -2.8F, new Item.Properties()));
        register("wooden_axe", new AxeItem(Tiers.WOOD, 6.0F, -3.2F, new Item.Properties()));
        register("wooden_hoe", new HoeItem(Tiers.WOOD, 0, -3.0F, new Item.Properties()));
        register("bow", new Item(new Item.Properties().m_41503_(384)));
        register("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465)));
        register("shield", new Item(new Item.Properties().m_41503_(336)));
        register("fishing_rod", new Item(new Item.Properties().m_41503_(64)));
        register("leather_helmet", new Item(new Item.Properties().m_41503_(55)));
        register("leather_chestplate", new Item(new Item.Properties().m_41503_(80)));
        register("leather_leggings", new Item(new Item.Properties().m_41503_(75)));
        register("leather_boots", new Item(new Item.Properties().m_41503_(65)));
    }

    private static Item register(String nameIn, Item itemIn)
    {
        BY_NAME.put(nameIn, itemIn);
        NAMES.put(itemIn, nameIn);
        return itemIn;
    }

    /** Stand-in lookup (also for the host registries): vanilla path of the item (without "minecraft:"), or null for a non-vanilla item. */
    public static String nameOf(Item itemIn)
    {
        return NAMES.get(itemIn);
    }

    /** The paths (without "minecraft:") of all the vanilla items kept here. */
    public static Set<String> names()
    {
        return BY_NAME.keySet();
    }

    /** Vanilla item by path (without "minecraft:"), or null. */
    public static Item byName(String nameIn)
    {
        return BY_NAME.get(nameIn);
    }
}
