// Stand-in for Minecraft's BlockGetter: read access to the blocks, fluids and block entities of a world.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter
{
    /** getBlockEntity */
    BlockEntity m_7702_(BlockPos posIn);

    /** getBlockState */
    BlockState m_8055_(BlockPos posIn);

    /** getFluidState */
    FluidState m_6425_(BlockPos posIn);
}
