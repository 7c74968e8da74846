// Stand-in for Forge's LanguageProvider: a data provider collecting the translations of one locale (key -> text) and writing its language file.
package net.minecraftforge.common.data;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public abstract class LanguageProvider implements DataProvider
{
    private final Map<String, String> data = new TreeMap<>();
    private final PackOutput output;
    private final String modid;
    private final String locale;

    public LanguageProvider(PackOutput outputIn, String modidIn, String localeIn)
    {
        this.output = outputIn;
        this.modid = modidIn;
        this.locale = localeIn;
    }

    protected abstract void addTranslations();

    /**
     * Runs addTranslations (once) and returns the collected translations; the language file
     * assets/modid/lang/locale.json would hold exactly these.
     */
    public Map<String, String> getTranslations()
    {
        if (this.data.isEmpty())
        {
            this.addTranslations();
        }
        return Collections.unmodifiableMap(this.data);
    }

    /** Writes assets/modid/lang/locale.json. */
    @Override
    public void run() throws java.io.IOException
    {
        // Unlike Forge, whose run takes a CachedOutput and returns a future, this writes the file
        // at once and synchronously.
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        this.getTranslations().forEach(json::addProperty);
        DataProvider.saveStable(json, this.output.getOutputFolder().resolve("assets/" + this.modid + "/lang/" + this.locale + ".json"));
    }

    @Override
    public String getName()
    {
        return "Languages: " + this.locale;
    }

    public void add(Item keyIn, String nameIn)
    {
        // The key comes from the registry name, not from getDescriptionId as in Forge, so an item
        // that overrides getDescriptionId gets a different key here.
        this.add(descriptionId("item", ForgeRegistries.ITEMS, keyIn), nameIn);
    }

    public void add(EntityType<?> keyIn, String nameIn)
    {
        this.add(descriptionId("entity", ForgeRegistries.ENTITY_TYPES, keyIn), nameIn);
    }

    public void add(MobEffect keyIn, String nameIn)
    {
        this.add(descriptionId("effect", ForgeRegistries.MOB_EFFECTS, keyIn), nameIn);
    }

    /**
     * @throws IllegalStateException when the key is already translated
     */
    public void add(String keyIn, String valueIn)
    {
        if (this.data.put(keyIn, valueIn) != null)
        {
            throw new IllegalStateException("Duplicate translation key " + keyIn);
        }
    }

    /**
     * Vanilla's description id: kind.namespace.path of the registry name.
     */
    private static <V> String descriptionId(String kindIn, IForgeRegistry<V> registryIn, V valueIn)
    {
        ResourceLocation name = registryIn.getKey(valueIn);
        if (name == null)
        {
            throw new IllegalStateException("Unregistered " + kindIn + " given to a language provider: " + valueIn);
        }
        return kindIn + "." + name.m_135827_() + "." + name.m_135815_().replace('/', '.');
    }
}
