package net.minecraft.world.level;

// Stand-in for Minecraft's LevelReader: a readable world (here just a BlockGetter).
public interface LevelReader extends BlockGetter
{
}
