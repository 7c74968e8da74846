// Stand-in host helper (not a Minecraft class): reads tag data files (data/<ns>/tags/<kind>/<path>.json) from the classpath, as Minecraft's tag loader does.
package net.minecraft.tags;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

/**
 * The ids a tag holds: every file of that name on the classpath is merged (a file with
 * "replace": true drops what earlier files gave), "#ns:path" entries pull in the named tag of the
 * same kind. A missing or unreadable file counts as empty. Contents of a tag found are read once.
 */
public final class TagFileReader
{
    private static final Map<String, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    private TagFileReader()
    {
    }

    /** The ids in the tag {@code tagIn} of the given folder kind ("items", "damage_type", ...). */
    public static Set<ResourceLocation> contents(String kindIn, ResourceLocation tagIn)
    {
        String cacheKey = kindIn + "|" + tagIn;
        Set<ResourceLocation> cached = CACHE.get(cacheKey);
        if (cached != null)
        {
            return cached;
        }
        Set<ResourceLocation> contents = new HashSet<>();
        boolean found = false;
        String path = "data/" + tagIn.m_135827_() + "/tags/" + kindIn + "/" + tagIn.m_135815_() + ".json";
        try
        {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> urls = (loader != null ? loader : TagFileReader.class.getClassLoader()).getResources(path);
            for (URL url : Collections.list(urls))
            {
                found = true;
                try (InputStream stream = url.openStream())
                {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean())
                    {
                        contents.clear();
                    }
                    for (JsonElement element : json.getAsJsonArray("values"))
                    {
                        String value = element.isJsonObject() ? element.getAsJsonObject().get("id").getAsString() : element.getAsString();
                        if (value.startsWith("#"))
                        {
                            contents.addAll(contents(kindIn, new ResourceLocation(value.substring(1))));
                        }
                        else
                        {
                            contents.add(new ResourceLocation(value));
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // An unreadable tag file counts as empty.
        }
        if (found)
        {
            CACHE.put(cacheKey, contents);
        }
        return contents;
    }
}
