// Replacement for speedscore's LevelManipulatorProvider, written from the mod's calls: attaches the LevelManipulator capability to levels.
package fr.telberio.speedscore.common.capabilities.level_manipulator;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import oshi.util.tuples.Triplet;

/**
 * Provider of a level's {@link LevelManipulatorInterface}; attached to every level by the
 * framework (SpeedsCoreEvents) under speedscore:level_manipulator.
 */
public class LevelManipulatorProvider implements ICapabilityProvider
{
    public static final Capability<LevelManipulatorInterface> LEVEL_MANIPULATOR = CapabilityManager.get(new CapabilityToken<LevelManipulatorInterface>()
    {
    });

    private final LevelManipulatorInterface manipulator;
    private final LazyOptional<LevelManipulatorInterface> optional;

    public LevelManipulatorProvider(Level levelIn)
    {
        this.manipulator = new LevelManipulator(levelIn);
        this.optional = LazyOptional.of(() -> this.manipulator);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capabilityIn, Direction sideIn)
    {
        return capabilityIn == LEVEL_MANIPULATOR ? this.optional.cast() : LazyOptional.empty();
    }

    /**
     * Applies the block changes at once on its level.
     */
    private static class LevelManipulator implements LevelManipulatorInterface
    {
        private final Level level;

        LevelManipulator(Level levelIn)
        {
            this.level = levelIn;
        }

        @Override
        public void constructBlocksWithBlockEntity(List<Triplet<BlockPos, BlockState, Consumer<BlockEntity>>> blocksIn, int flagsIn)
        {
            for (Triplet<BlockPos, BlockState, Consumer<BlockEntity>> block : blocksIn)
            {
                this.level.m_7731_(block.getA(), block.getB(), flagsIn);
                if (block.getC() != null)
                {
                    BlockEntity blockEntity = this.level.m_7702_(block.getA());
                    if (blockEntity != null)
                    {
                        block.getC().accept(blockEntity);
                    }
                }
            }
        }

        @Override
        public void destroyBlocks(List<BlockPos> positionsIn, boolean dropIn, Entity entityIn)
        {
            for (BlockPos position : positionsIn)
            {
                this.level.m_46953_(position, dropIn, entityIn);
            }
        }
    }
}
