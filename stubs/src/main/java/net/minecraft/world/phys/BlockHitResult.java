// Stand-in for Minecraft's BlockHitResult: a hit on a block face (or a miss ending at a position).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult
{
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;
    private final boolean inside;

    public BlockHitResult(Vec3 locationIn, Direction directionIn, BlockPos blockPosIn, boolean insideIn)
    {
        this(false, locationIn, directionIn, blockPosIn, insideIn);
    }

    private BlockHitResult(boolean missIn, Vec3 locationIn, Direction directionIn, BlockPos blockPosIn, boolean insideIn)
    {
        super(locationIn);
        this.miss = missIn;
        this.direction = directionIn;
        this.blockPos = blockPosIn;
        this.inside = insideIn;
    }

    /** miss: a result of type MISS ending at the given location. */
    public static BlockHitResult m_82426_(Vec3 locationIn, Direction directionIn, BlockPos blockPosIn)
    {
        return new BlockHitResult(true, locationIn, directionIn, blockPosIn, false);
    }

    /** getBlockPos */
    public BlockPos m_82425_()
    {
        return this.blockPos;
    }

    /** getDirection: the face hit. */
    public Direction m_82434_()
    {
        return this.direction;
    }

    /** isInside */
    public boolean m_82436_()
    {
        return this.inside;
    }

    @Override
    public Type m_6662_()
    {
        return this.miss ? Type.MISS : Type.BLOCK;
    }
}
