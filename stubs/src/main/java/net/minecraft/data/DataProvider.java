// Stand-in for Minecraft's DataProvider: a generator of data files added to a DataGenerator; run writes its files.
package net.minecraft.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public interface DataProvider
{
    /** Writes this provider's files (a data run). */
    void run() throws IOException;

    String getName();

    /** saveStable: writes the JSON, pretty-printed, creating the folders. */
    static void saveStable(JsonElement jsonIn, Path pathIn) throws IOException
    {
        Files.createDirectories(pathIn.getParent());
        Files.writeString(pathIn, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(jsonIn) + "\n", StandardCharsets.UTF_8);
    }
}
