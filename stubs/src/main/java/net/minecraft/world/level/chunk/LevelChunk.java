// Stand-in for Minecraft's LevelChunk: a view of one chunk column of a level (its block entity positions).
package net.minecraft.world.level.chunk;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class LevelChunk
{
    private final ChunkPos pos;
    private final Set<BlockPos> blockEntitiesPos;

    /**
     * @param posIn              the chunk position
     * @param blockEntitiesPosIn positions of the block entities in this chunk, gathered by the level
     */
    public LevelChunk(ChunkPos posIn, Set<BlockPos> blockEntitiesPosIn)
    {
        this.pos = posIn;
        this.blockEntitiesPos = blockEntitiesPosIn;
    }

    /** getBlockEntitiesPos */
    public Set<BlockPos> m_5928_()
    {
        return this.blockEntitiesPos;
    }
}
