// Stand-in for Minecraft's EnchantmentHelper: reads enchantment levels from a stack's tag.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Levels are read from the stack tag's "Enchantments" compound, as id to level (a flat form of
 * Minecraft's list).
 */
public class EnchantmentHelper
{
    /** getItemEnchantmentLevel */
    public static int m_44843_(Enchantment enchantmentIn, ItemStack stackIn)
    {
        CompoundTag tag = stackIn.m_41783_();
        if (stackIn.m_41619_() || tag == null || !tag.m_128441_("Enchantments"))
        {
            return 0;
        }
        return tag.m_128469_("Enchantments").m_128451_(enchantmentIn.id);
    }

    /** getRiptide */
    public static int m_44932_(ItemStack stackIn)
    {
        return m_44843_(Enchantments.f_44955_, stackIn);
    }
}
