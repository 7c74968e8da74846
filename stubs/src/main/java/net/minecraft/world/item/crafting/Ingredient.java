// Stand-in for Minecraft's Ingredient: a test matching stacks of listed items (or the item a recipe's {"item": id} names).
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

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

    /** fromJson: an {"item": id} object (the form the recipes here use). */
    public static Ingredient m_43917_(JsonElement jsonIn)
    {
        return new Ingredient(List.of(ForgeRegistries.ITEMS.getValue(new ResourceLocation(jsonIn.getAsJsonObject().get("item").getAsString()))));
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
