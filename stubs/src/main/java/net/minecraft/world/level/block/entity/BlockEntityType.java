// Stand-in for Minecraft's BlockEntityType: a kind of block entity, its factory and the blocks it is valid for.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity>
{
    /** CHEST */
    public static final BlockEntityType<ChestBlockEntity> f_58918_ = new BlockEntityType<>(ChestBlockEntity::new, Set.of(net.minecraft.world.level.block.Blocks.f_50087_));

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factoryIn, Set<Block> validBlocksIn)
    {
        this.factory = factoryIn;
        this.validBlocks = validBlocksIn;
    }

    /** create */
    public T m_155264_(BlockPos posIn, BlockState stateIn)
    {
        return this.factory.m_155267_(posIn, stateIn);
    }

    /** Makes a block entity of this kind at a position. */
    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity>
    {
        /** create */
        T m_155267_(BlockPos posIn, BlockState stateIn);
    }

    /** Builds a BlockEntityType. */
    public static final class Builder<T extends BlockEntity>
    {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factoryIn, Set<Block> validBlocksIn)
        {
            this.factory = factoryIn;
            this.validBlocks = validBlocksIn;
        }

        /** of */
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factoryIn, Block... validBlocksIn)
        {
            return new Builder<>(factoryIn, Set.of(validBlocksIn));
        }

        /**
         * build
         * @param dataTypeIn the DataFixerUpper type of Minecraft (unused here; the mod passes null)
         */
        public BlockEntityType<T> m_58966_(Object dataTypeIn)
        {
            return new BlockEntityType<>(this.factory, this.validBlocks);
        }
    }
}
