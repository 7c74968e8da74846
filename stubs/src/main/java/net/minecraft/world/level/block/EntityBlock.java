// Stand-in for Minecraft's EntityBlock: a block that carries a block entity, made and ticked by the level.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock
{
    /** newBlockEntity */
    @Nullable
    BlockEntity m_142194_(BlockPos posIn, BlockState stateIn);

    /** getTicker: what the level calls every tick for this block's entity (null: no ticking). */
    @Nullable
    default <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level levelIn, BlockState stateIn, BlockEntityType<T> typeIn)
    {
        return null;
    }
}
