// Stand-in for Minecraft's ItemTags: the item tag keys the mod names, plus Forge's create.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags
{
    private static final ResourceKey<?> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("item"));

    /** PICKAXES */
    public static final TagKey<Item> f_271360_ = create(new ResourceLocation("pickaxes"));

    private ItemTags()
    {
    }

    /** Forge: an item tag key for the given location. */
    public static TagKey<Item> create(ResourceLocation locationIn)
    {
        return TagKey.m_203882_(REGISTRY, locationIn);
    }
}
