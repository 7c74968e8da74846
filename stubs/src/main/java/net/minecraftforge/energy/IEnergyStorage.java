// Stand-in for Forge's IEnergyStorage: an energy buffer (Forge Energy) offered by items or blocks of other mods.
package net.minecraftforge.energy;

public interface IEnergyStorage
{
    /**
     * @param simulateIn when true, only reports what would be accepted
     * @return the energy accepted
     */
    int receiveEnergy(int maxReceiveIn, boolean simulateIn);

    int getEnergyStored();

    boolean canReceive();
}
