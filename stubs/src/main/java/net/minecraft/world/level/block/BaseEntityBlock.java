// Stand-in for Minecraft's BaseEntityBlock: a block with a block entity, invisible by default.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseEntityBlock extends Block implements EntityBlock
{
    protected BaseEntityBlock(Properties propertiesIn)
    {
        super(propertiesIn);
    }

    @Override
    public RenderShape m_7514_(BlockState stateIn)
    {
        return RenderShape.INVISIBLE;
    }
}
