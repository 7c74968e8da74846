// Stand-in for Minecraft's Fluid: a fluid kind (empty, water, lava; still or flowing) with its states.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidType;

public class Fluid
{
    private final String name;
    private final boolean source;
    private final ParticleOptions dripParticle;
    private final Item bucket;
    private final Supplier<FluidType> fluidType;
    private final Supplier<Block> legacyBlock;
    private final FluidState defaultState;

    /**
     * @param nameIn         registry path, e.g. "water" or "flowing_water"
     * @param sourceIn       whether its default state is a source
     * @param dripParticleIn the particle dripping from it (null for none)
     * @param bucketIn       the bucket item a pickup gives (null for none)
     * @param fluidTypeIn    the Forge fluid type (asked lazily: Forge's types are registered objects)
     * @param legacyBlockIn  the block placing this fluid (asked lazily: Blocks refers to Fluids)
     */
    public Fluid(String nameIn, boolean sourceIn, ParticleOptions dripParticleIn, Item bucketIn, Supplier<FluidType> fluidTypeIn, Supplier<Block> legacyBlockIn)
    {
        this.name = nameIn;
        this.source = sourceIn;
        this.dripParticle = dripParticleIn;
        this.bucket = bucketIn;
        this.fluidType = fluidTypeIn;
        this.legacyBlock = legacyBlockIn;
        this.defaultState = new FluidState(this);
    }

    /** defaultFluidState */
    public FluidState m_76145_()
    {
        return this.defaultState;
    }

    /** isSource (of its states) */
    protected boolean m_7444_(FluidState stateIn)
    {
        return this.source;
    }

    /** createLegacyBlock: the block state placing this fluid. */
    protected BlockState m_5804_(FluidState stateIn)
    {
        return this.legacyBlock.get().m_49966_();
    }

    /** getBucket: the filled bucket item, or null for the empty fluid. */
    public Item m_6859_()
    {
        return this.bucket;
    }

    /** Forge: getFluidType */
    public FluidType getFluidType()
    {
        return this.fluidType.get();
    }

    ParticleOptions dripParticle()
    {
        return this.dripParticle;
    }

    @Override
    public String toString()
    {
        return "minecraft:" + this.name;
    }
}
