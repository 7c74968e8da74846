package net.minecraft.world.level.block;

// Stand-in for Minecraft's StairBlock: stairs (only their type is tested; no stepped shape here).
public class StairBlock extends Block
{
    public StairBlock(Properties propertiesIn)
    {
        super(propertiesIn);
    }
}
