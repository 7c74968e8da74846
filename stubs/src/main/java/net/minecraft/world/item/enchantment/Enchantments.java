// Stand-in for Minecraft's Enchantments: the vanilla enchantments the mod and this stand-in read.
package net.minecraft.world.item.enchantment;

public class Enchantments
{
    /** SILK_TOUCH */
    public static final Enchantment f_44985_ = new Enchantment("minecraft:silk_touch");
    /** RIPTIDE */
    public static final Enchantment f_44955_ = new Enchantment("minecraft:riptide");
}
