// Stand-in for Forge's ItemModelProvider: data generator of item models; basicItem records a generated model per item, run writes them.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Item model generator. {@link #generateAll} runs {@link #registerModels} and keeps the models by name.
 */
public abstract class ItemModelProvider implements DataProvider
{
    protected final PackOutput output;
    protected final String modid;
    protected final ExistingFileHelper existingFileHelper;
    /** Generated models: item model name to its layer0 texture. */
    protected final Map<ResourceLocation, ResourceLocation> generatedModels = new LinkedHashMap<>();

    public ItemModelProvider(PackOutput outputIn, String modidIn, ExistingFileHelper existingFileHelperIn)
    {
        this.output = outputIn;
        this.modid = modidIn;
        this.existingFileHelper = existingFileHelperIn;
    }

    /** Declares the models to generate. */
    protected abstract void registerModels();

    /** A "item/generated" model whose layer0 is the item's texture. */
    public void basicItem(Item itemIn)
    {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(itemIn);
        this.generatedModels.put(new ResourceLocation(key.m_135827_(), "item/" + key.m_135815_()), new ResourceLocation(key.m_135827_(), "item/" + key.m_135815_()));
    }

    /** Writes assets/ns/models/item/name.json for each generated model. */
    @Override
    public void run() throws java.io.IOException
    {
        for (Map.Entry<ResourceLocation, ResourceLocation> model : this.generateAll().entrySet())
        {
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            json.addProperty("parent", "minecraft:item/generated");
            com.google.gson.JsonObject textures = new com.google.gson.JsonObject();
            textures.addProperty("layer0", model.getValue().toString());
            json.add("textures", textures);
            DataProvider.saveStable(json, this.output.getOutputFolder().resolve("assets/" + model.getKey().m_135827_() + "/models/" + model.getKey().m_135815_() + ".json"));
        }
    }

    @Override
    public String getName()
    {
        return "Item Models: " + this.modid;
    }

    /** Runs {@link #registerModels} and returns the generated models. */
    public Map<ResourceLocation, ResourceLocation> generateAll()
    {
        this.generatedModels.clear();
        this.registerModels();
        return this.generatedModels;
    }
}
