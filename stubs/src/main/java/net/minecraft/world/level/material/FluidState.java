// Stand-in for Minecraft's FluidState: the fluid at a position (one state per fluid kind, no levels).
package net.minecraft.world.level.material;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidType;

public final class FluidState
{
    private final Fluid fluid;

    FluidState(Fluid fluidIn)
    {
        this.fluid = fluidIn;
    }

    /** getType */
    public Fluid m_76152_()
    {
        return this.fluid;
    }

    /** is(Fluid) */
    public boolean m_192917_(Fluid fluidIn)
    {
        return this.fluid == fluidIn;
    }

    /** isEmpty */
    public boolean m_76178_()
    {
        return this.fluid == Fluids.f_76191_;
    }

    /** createLegacyBlock: the block state that places this fluid (air for none). */
    public BlockState m_76188_()
    {
        return this.fluid.m_5804_(this);
    }

    /** isSource */
    public boolean m_76170_()
    {
        return this.fluid.m_7444_(this);
    }

    /** getDripParticle: may be null (empty fluid, lava). */
    public ParticleOptions m_76189_()
    {
        return this.fluid.dripParticle();
    }

    /** Forge: getFluidType */
    public FluidType getFluidType()
    {
        return this.fluid.getFluidType();
    }

    @Override
    public String toString()
    {
        return "FluidState{" + this.fluid + "}";
    }
}
