// Stand-in for Forge's ForgeCapabilities: the capabilities Forge itself defines (only energy is used).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.energy.IEnergyStorage;

public class ForgeCapabilities
{
    public static final Capability<IEnergyStorage> ENERGY = CapabilityManager.get(new CapabilityToken<>()
    {
    });
}
