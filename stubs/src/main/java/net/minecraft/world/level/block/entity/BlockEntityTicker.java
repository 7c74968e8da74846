// Stand-in for Minecraft's BlockEntityTicker: what the level runs every tick for a block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BlockEntityTicker<T extends BlockEntity>
{
    /** tick */
    void m_155252_(Level levelIn, BlockPos posIn, BlockState stateIn, T blockEntityIn);
}
