// Stand-in for Minecraft's FireBlock: the fire block (no spreading or burning out here).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FireBlock extends BaseFireBlock
{
    public FireBlock(Properties propertiesIn)
    {
        super(propertiesIn);
    }

    @Override
    public VoxelShape m_5940_(BlockState stateIn, BlockGetter levelIn, BlockPos posIn, CollisionContext contextIn)
    {
        // Empty here, whereas Minecraft gives fire a thin outline at its base.
        return Shapes.m_83040_();
    }
}
