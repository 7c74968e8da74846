// Stand-in for Minecraft's RecipeType: the kind of a recipe, as RecipeManager groups them.
package net.minecraft.world.item.crafting;

public class RecipeType<T>
{
    /** CAMPFIRE_COOKING */
    public static final RecipeType<CampfireCookingRecipe> f_44111_ = new RecipeType<>("campfire_cooking");

    private final String name;

    private RecipeType(String nameIn)
    {
        this.name = nameIn;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
