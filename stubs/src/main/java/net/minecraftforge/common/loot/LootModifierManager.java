// Stand-in for Forge's LootModifierManager: the global loot modifiers, read once from the data files on the classpath (data/forge/loot_modifiers/global_loot_modifiers.json and the files it names).
package net.minecraftforge.common.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every global_loot_modifiers.json is merged ("replace": true drops the entries of earlier files);
 * each entry ns:path is read from data/ns/loot_modifiers/path.json with
 * {@link IGlobalLootModifier#DIRECT_CODEC} (its "type" names a registered codec). A file that
 * cannot be read or decoded is logged and skipped, as Forge does.
 */
public final class LootModifierManager
{
    private static final Logger LOGGER = LoggerFactory.getLogger(LootModifierManager.class);
    private static List<IGlobalLootModifier> modifiers;

    private LootModifierManager()
    {
    }

    /** The loaded modifiers, in the order the entries list them (read on first use, after registration). */
    public static synchronized List<IGlobalLootModifier> getAllLootMods()
    {
        if (modifiers == null)
        {
            modifiers = load();
        }
        return modifiers;
    }

    private static List<IGlobalLootModifier> load()
    {
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        for (JsonElement json : read("data/forge/loot_modifiers/global_loot_modifiers.json"))
        {
            JsonObject object = json.getAsJsonObject();
            if (object.has("replace") && object.get("replace").getAsBoolean())
            {
                entries.clear();
            }
            object.getAsJsonArray("entries").forEach(entry -> entries.add(new ResourceLocation(entry.getAsString())));
        }
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        for (ResourceLocation entry : entries)
        {
            List<JsonElement> files = read("data/" + entry.m_135827_() + "/loot_modifiers/" + entry.m_135815_() + ".json");
            if (files.isEmpty())
            {
                LOGGER.warn("Loot modifier {} has no data file", entry);
                continue;
            }
            IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, files.get(files.size() - 1))
                    .resultOrPartial(error -> LOGGER.warn("Could not decode loot modifier {}: {}", entry, error))
                    .ifPresent(loaded::add);
        }
        return Collections.unmodifiableList(loaded);
    }

    private static List<JsonElement> read(String pathIn)
    {
        List<JsonElement> jsons = new ArrayList<>();
        try
        {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL url : Collections.list((loader != null ? loader : LootModifierManager.class.getClassLoader()).getResources(pathIn)))
            {
                try (InputStream stream = url.openStream())
                {
                    jsons.add(JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)));
                }
            }
        }
        catch (Exception e)
        {
            LOGGER.warn("Could not read {}: {}", pathIn, e.toString());
        }
        return jsons;
    }
}
