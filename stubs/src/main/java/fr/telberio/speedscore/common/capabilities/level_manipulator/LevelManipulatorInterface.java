// Replacement for speedscore's LevelManipulatorInterface, written from the mod's calls: the level capability abilities use to place and destroy many blocks at once.
package fr.telberio.speedscore.common.capabilities.level_manipulator;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import oshi.util.tuples.Triplet;

/**
 * Block changes of an ability, applied to the level.
 */
public interface LevelManipulatorInterface
{
    /**
     * Sets each (position, state) with the block flags, then hands the new block entity (if any)
     * to the consumer.
     */
    void constructBlocksWithBlockEntity(List<Triplet<BlockPos, BlockState, Consumer<BlockEntity>>> blocksIn, int flagsIn);

    /** Destroys each block, dropping its items when dropIn, as done by entityIn. */
    void destroyBlocks(List<BlockPos> positionsIn, boolean dropIn, Entity entityIn);
}
