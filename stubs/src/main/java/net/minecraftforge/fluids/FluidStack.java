// Stand-in for Forge's FluidStack: an amount (millibuckets) of one fluid.
package net.minecraftforge.fluids;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack
{
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluidIn, int amountIn)
    {
        this.fluid = fluidIn;
        this.amount = amountIn;
    }

    /**
     * The fluid, or the empty fluid when the stack is empty.
     */
    public Fluid getFluid()
    {
        return this.isEmpty() ? Fluids.f_76191_ : this.fluid;
    }

    public int getAmount()
    {
        return this.isEmpty() ? 0 : this.amount;
    }

    public void setAmount(int amountIn)
    {
        this.amount = amountIn;
    }

    public boolean isEmpty()
    {
        return this.fluid == null || this.fluid == Fluids.f_76191_ || this.amount <= 0;
    }

    /**
     * Writes the fluid's registry name and the amount (what FriendlyByteBuf.writeFluidStack sends).
     */
    public void writeToPacket(FriendlyByteBuf bufferIn)
    {
        bufferIn.m_130085_(ForgeRegistries.FLUIDS.getKey(this.getFluid()));
        bufferIn.m_130130_(this.getAmount());
    }

    /**
     * Reads what {@link #writeToPacket(FriendlyByteBuf)} wrote.
     */
    public static FluidStack readFromPacket(FriendlyByteBuf bufferIn)
    {
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(bufferIn.m_130281_());
        int amount = bufferIn.m_130242_();
        return fluid == null ? EMPTY : new FluidStack(fluid, amount);
    }

    @Override
    public String toString()
    {
        return this.getAmount() + " " + this.getFluid();
    }
}
