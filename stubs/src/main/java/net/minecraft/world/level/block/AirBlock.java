// Stand-in for Minecraft's AirBlock: the empty block (no shape, isAir true).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AirBlock extends Block
{
    public AirBlock(Properties propertiesIn)
    {
        super(propertiesIn);
    }

    @Override
    public RenderShape m_7514_(BlockState stateIn)
    {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState stateIn, BlockGetter levelIn, BlockPos posIn, CollisionContext contextIn)
    {
        return Shapes.m_83040_();
    }
}
