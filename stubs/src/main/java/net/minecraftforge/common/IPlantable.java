package net.minecraftforge.common;

// Stand-in for Forge's IPlantable: marks blocks that are plants (saplings, crops, flowers); only instanceof checks are used.
public interface IPlantable
{
}
