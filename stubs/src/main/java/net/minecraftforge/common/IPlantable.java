// Stand-in for Forge's IPlantable: marks blocks that are plants (saplings, crops, flowers); only instanceof checks are used.
package net.minecraftforge.common;

public interface IPlantable
{
}
