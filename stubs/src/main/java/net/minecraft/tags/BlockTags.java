// Stand-in for Minecraft's BlockTags: the block tag keys the mod names, plus Forge's create.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags
{
    private static final ResourceKey<?> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("block"));

    /** GUARDED_BY_PIGLINS */
    public static final TagKey<Block> f_13088_ = create(new ResourceLocation("guarded_by_piglins"));

    private BlockTags()
    {
    }

    /** Forge: a block tag key for the given location. */
    public static TagKey<Block> create(ResourceLocation locationIn)
    {
        return TagKey.m_203882_(REGISTRY, locationIn);
    }
}
