// Stand-in for Minecraft's RecipeManager: the recipes a level knows, by type, read from the data/<ns>/recipes files on the classpath (campfire cooking, the one type the mod reads).
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The recipes, read on first use from every {@code data/<ns>/recipes/<path>.json} on the classpath
 * (folders or jars), as the game loads them from its data packs; the id is {@code <ns>:<path>}.
 * Recipes of types not modelled here are skipped.
 */
public class RecipeManager
{
    private Map<RecipeType<?>, List<Object>> recipes;

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <T> List<T> m_44013_(RecipeType<T> typeIn)
    {
        if (this.recipes == null)
        {
            this.recipes = load();
        }
        return (List<T>) List.copyOf(this.recipes.getOrDefault(typeIn, List.of()));
    }

    private static Map<RecipeType<?>, List<Object>> load()
    {
        Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try
        {
            for (URL url : Collections.list((loader != null ? loader : RecipeManager.class.getClassLoader()).getResources("data")))
            {
                Path data = path(url.toURI());
                try (Stream<Path> files = Files.walk(data))
                {
                    for (Path file : (Iterable<Path>) files::iterator)
                    {
                        Path relative = data.relativize(file);
                        if (relative.getNameCount() > 2 && "recipes".equals(relative.getName(1).toString()) && file.toString().endsWith(".json"))
                        {
                            String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                            ResourceLocation id = new ResourceLocation(relative.getName(0).toString(), path.substring(0, path.length() - ".json".length()));
                            fromJson(recipes, id, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                        }
                    }
                }
            }
        }
        catch (IOException | URISyntaxException e)
        {
            throw new IllegalStateException("Recipes could not be read", e);
        }
        return recipes;
    }

    /** A classpath folder as a path, opening the jar it is in when it is in one. */
    private static Path path(URI uriIn) throws IOException
    {
        try
        {
            return Paths.get(uriIn);
        }
        catch (FileSystemNotFoundException e)
        {
            return FileSystems.newFileSystem(uriIn, Map.of()).provider().getPath(uriIn);
        }
    }

    /** fromJson: a campfire cooking recipe ("ingredient", "result" item id, "cookingtime" in ticks) is added under its type. */
    private static void fromJson(Map<RecipeType<?>, List<Object>> recipesIn, ResourceLocation idIn, JsonObject jsonIn)
    {
        if ("minecraft:campfire_cooking".equals(jsonIn.get("type").getAsString()))
        {
            ItemStack result = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(jsonIn.get("result").getAsString())));
            recipesIn.computeIfAbsent(RecipeType.f_44111_, typeIn -> new ArrayList<>()).add(new CampfireCookingRecipe(idIn, Ingredient.m_43917_(jsonIn.get("ingredient")), result, jsonIn.get("cookingtime").getAsInt()));
        }
    }
}
