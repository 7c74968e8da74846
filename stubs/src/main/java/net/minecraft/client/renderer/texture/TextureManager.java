// Stand-in for Minecraft's TextureManager: a real map of registered textures by location.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps the textures registered by location.
 */
public class TextureManager
{
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final Map<String, Integer> prefixRegister = new HashMap<>();

    /** register(ResourceLocation, AbstractTexture) */
    public void m_118495_(ResourceLocation locationIn, AbstractTexture textureIn)
    {
        AbstractTexture previous = this.byPath.put(locationIn, textureIn);
        if (previous != null && previous != textureIn)
        {
            previous.close();
        }
    }

    /** register(String prefix, DynamicTexture): registers under "minecraft:dynamic/prefix_n". */
    public ResourceLocation m_118490_(String prefixIn, DynamicTexture textureIn)
    {
        int index = this.prefixRegister.merge(prefixIn, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation(String.format(Locale.ROOT, "dynamic/%s_%d", prefixIn, index));
        this.m_118495_(location, textureIn);
        return location;
    }

    /** getTexture(ResourceLocation): the registered texture, or null. */
    public AbstractTexture m_118506_(ResourceLocation locationIn)
    {
        return this.byPath.get(locationIn);
    }
}
