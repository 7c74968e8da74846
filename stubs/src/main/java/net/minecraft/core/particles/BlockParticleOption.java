// Stand-in for Minecraft's BlockParticleOption: a block particle carrying the block state it shows.
package net.minecraft.core.particles;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions
{
    /** DESERIALIZER: the state is not sent over the network here, so the reader gets air. */
    public static final ParticleOptions.Deserializer<BlockParticleOption> f_123621_ =
            (typeIn, bufferIn) -> new BlockParticleOption(typeIn, Blocks.f_50016_.m_49966_());

    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;
    private BlockPos pos;

    public BlockParticleOption(ParticleType<BlockParticleOption> typeIn, BlockState stateIn)
    {
        this.type = typeIn;
        this.state = stateIn;
    }

    /** Forge: remembers the position the particle comes from. */
    public BlockParticleOption setPos(BlockPos posIn)
    {
        this.pos = posIn;
        return this;
    }

    /** getState */
    public BlockState m_123642_()
    {
        return this.state;
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_()
    {
        return this.type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf bufferIn)
    {
    }
}
