// Stand-in for Forge's EnergyStorage: the plain Forge Energy buffer that items and blocks of other mods offer through the ENERGY capability.
package net.minecraftforge.energy;

public class EnergyStorage implements IEnergyStorage
{
    protected int energy;
    protected int capacity;
    protected int maxReceive;

    public EnergyStorage(int capacityIn, int maxReceiveIn)
    {
        this.capacity = capacityIn;
        this.maxReceive = maxReceiveIn;
    }

    @Override
    public int receiveEnergy(int maxReceiveIn, boolean simulateIn)
    {
        if (!this.canReceive())
        {
            return 0;
        }
        int received = Math.min(this.capacity - this.energy, Math.min(this.maxReceive, maxReceiveIn));
        if (!simulateIn)
        {
            this.energy += received;
        }
        return received;
    }

    @Override
    public int getEnergyStored()
    {
        return this.energy;
    }

    public int getMaxEnergyStored()
    {
        return this.capacity;
    }

    @Override
    public boolean canReceive()
    {
        return this.maxReceive > 0;
    }
}
