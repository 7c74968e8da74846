package net.minecraft.data;

// Stand-in for Minecraft's DataProvider: a generator of data files added to a DataGenerator (data runs only; not run here).
public interface DataProvider
{
}
