// Stand-in for Minecraft's LevelAccessor: a world whose blocks can be changed (implemented by Level).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader
{
    /** setBlock: places the state; returns false when nothing changed. */
    boolean m_7731_(BlockPos posIn, BlockState stateIn, int flagsIn);
}
