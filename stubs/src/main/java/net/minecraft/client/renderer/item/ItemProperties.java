// Stand-in for Minecraft's ItemProperties: a real registry of item property functions by item and name.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Item model properties.
 */
public class ItemProperties
{
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    /** register */
    public static ClampedItemPropertyFunction register(Item itemIn, ResourceLocation nameIn, ClampedItemPropertyFunction functionIn)
    {
        PROPERTIES.computeIfAbsent(itemIn, keyIn -> new HashMap<>()).put(nameIn, functionIn);
        return functionIn;
    }

    /** getProperty: the function registered for the item and name, or null. */
    public static ClampedItemPropertyFunction m_117829_(Item itemIn, ResourceLocation nameIn)
    {
        Map<ResourceLocation, ClampedItemPropertyFunction> map = PROPERTIES.get(itemIn);
        return map == null ? null : map.get(nameIn);
    }
}
