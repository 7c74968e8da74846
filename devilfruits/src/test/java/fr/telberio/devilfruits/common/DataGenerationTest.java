/*
 * Runs the data generators into a JUnit temporary directory after starting the host. It then
 * parses the English and French language files, checks one item name in each, and checks that one
 * item model file exists.
 */
package fr.telberio.devilfruits.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.telberio.devilfruits.TestHost;

import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The data run writes the language files and item models the mod's providers add.
 */
class DataGenerationTest
{
    @Test
    void dataRunWritesBothLanguagesAndTheItemModels(@TempDir Path outputIn) throws Exception
    {
        TestHost.host();
        ExampleHost.runData(outputIn);

        Path lang = outputIn.resolve("assets/devilfruits/lang");
        JsonObject english = JsonParser.parseString(Files.readString(lang.resolve("en_us.json"))).getAsJsonObject();
        JsonObject french = JsonParser.parseString(Files.readString(lang.resolve("fr_fr.json"))).getAsJsonObject();
        // The same item key is checked in both files, so a provider that leaves out a language or
        // the key fails here.
        assertEquals("Gum-Gum Fruit", english.get("item.devilfruits.gomu_gomu_no_mi").getAsString());
        assertEquals("Fruit du Gum-Gum", french.get("item.devilfruits.gomu_gomu_no_mi").getAsString());
        assertTrue(Files.isRegularFile(outputIn.resolve("assets/devilfruits/models/item/wapu_wapu_no_mi.json")));
    }
}
