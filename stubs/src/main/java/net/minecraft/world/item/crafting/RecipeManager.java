// Stand-in for Minecraft's RecipeManager: the recipes a level knows, by type (none are loaded by this stand-in host unless added).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeManager
{
    private final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();

    /** Stand-in host hook: adds a recipe of the given type. */
    public <T> void addRecipe(RecipeType<T> typeIn, T recipeIn)
    {
        this.recipes.computeIfAbsent(typeIn, type -> new ArrayList<>()).add(recipeIn);
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <T> List<T> m_44013_(RecipeType<T> typeIn)
    {
        return (List<T>) List.copyOf(this.recipes.getOrDefault(typeIn, List.of()));
    }
}
