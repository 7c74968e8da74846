// Stand-in for Minecraft's CampfireCookingRecipe: an id, one ingredient, a result and a cooking time.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class CampfireCookingRecipe
{
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final int cookingTime;

    public CampfireCookingRecipe(ResourceLocation idIn, Ingredient ingredientIn, ItemStack resultIn, int cookingTimeIn)
    {
        this.id = idIn;
        this.ingredient = ingredientIn;
        this.result = resultIn;
        this.cookingTime = cookingTimeIn;
    }

    /** getId */
    public ResourceLocation m_6423_()
    {
        return this.id;
    }

    /** getCookingTime: in ticks. */
    public int m_43753_()
    {
        return this.cookingTime;
    }

    /** getIngredients: the single ingredient. */
    public NonNullList<Ingredient> m_7527_()
    {
        return NonNullList.m_122780_(1, this.ingredient);
    }

    /** getResultItem */
    public ItemStack m_8043_(RegistryAccess registryAccessIn)
    {
        return this.result;
    }
}
