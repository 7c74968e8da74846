// Stand-in for Minecraft's LevelReader: a readable world (here just a BlockGetter).
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter
{
}
