// Stand-in for Minecraft's StairBlock: stairs (only their type is tested; no stepped shape here).
package net.minecraft.world.level.block;

public class StairBlock extends Block
{
    public StairBlock(Properties propertiesIn)
    {
        super(propertiesIn);
    }
}
