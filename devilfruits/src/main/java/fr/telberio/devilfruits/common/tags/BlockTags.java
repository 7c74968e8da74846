/*
 * Holds the mod's block tag key, named in the devilfruits namespace so data packs can list blocks
 * under it.
 */
package fr.telberio.devilfruits.common.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class BlockTags {

    private BlockTags() {}

    public static final TagKey<Block> CANNOT_FREEZE = net.minecraft.tags.BlockTags.create(new ResourceLocation("devilfruits",
            "cannot_freeze"));
}
