// Stand-in for Minecraft's Ingredient: a test matching stacks of listed items.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack>
{
    private static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<Item> items;

    private Ingredient(List<Item> itemsIn)
    {
        this.items = itemsIn;
    }

    /** of(): the empty ingredient, which matches only empty stacks. */
    public static Ingredient m_151265_()
    {
        return EMPTY;
    }

    @Override
    public boolean test(ItemStack stackIn)
    {
        if (stackIn == null)
        {
            return false;
        }
        if (this.items.isEmpty())
        {
            return stackIn.m_41619_();
        }
        return this.items.contains(stackIn.m_41720_());
    }
}
