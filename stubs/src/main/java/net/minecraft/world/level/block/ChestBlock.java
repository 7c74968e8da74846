// Stand-in for Minecraft's ChestBlock: a block carrying a ChestBlockEntity (single chests only).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlock extends BaseEntityBlock
{
    public ChestBlock(Properties propertiesIn)
    {
        super(propertiesIn);
    }

    @Override
    public BlockEntity m_142194_(BlockPos posIn, BlockState stateIn)
    {
        return new ChestBlockEntity(posIn, stateIn);
    }
}
