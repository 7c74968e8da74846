// Stand-in for Minecraft's LiquidBlock: a source fluid placed as a block (water, lava); a bucket takes it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiquidBlock extends Block implements BucketPickup
{
    private final Fluid fluid;

    public LiquidBlock(Fluid fluidIn, Properties propertiesIn)
    {
        super(propertiesIn);
        this.fluid = fluidIn;
    }

    @Override
    public FluidState m_5888_(BlockState stateIn)
    {
        // Always the source state, whereas Minecraft picks a flowing state by level.
        return this.fluid.m_76145_();
    }

    @Override
    public VoxelShape m_5940_(BlockState stateIn, BlockGetter levelIn, BlockPos posIn, CollisionContext contextIn)
    {
        return Shapes.m_83040_();
    }

    @Override
    public ItemStack m_142598_(LevelAccessor levelIn, BlockPos posIn, BlockState stateIn)
    {
        // Always removes and fills, whereas Minecraft takes only a source.
        levelIn.m_7731_(posIn, Blocks.f_50016_.m_49966_(), 11);
        return new ItemStack(this.fluid.m_6859_());
    }
}
