// Stand-in for Minecraft's BaseFireBlock: fire, with the placement helpers the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseFireBlock extends Block
{
    protected BaseFireBlock(Properties propertiesIn)
    {
        super(propertiesIn);
    }

    /** getState: the fire state to place at a position. */
    public static BlockState m_49245_(BlockGetter levelIn, BlockPos posIn)
    {
        return Blocks.f_50083_.m_49966_();
    }

    /** canBePlacedAt: the spot is air and the block below is solid (not air, not a fluid). */
    public static boolean m_49255_(Level levelIn, BlockPos posIn, Direction directionIn)
    {
        BlockState below = levelIn.m_8055_(posIn.m_7495_());
        return levelIn.m_8055_(posIn).m_60795_() && !below.m_60795_() && below.m_60819_().m_76178_();
    }
}
