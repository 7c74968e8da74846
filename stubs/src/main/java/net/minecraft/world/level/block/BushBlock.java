// Stand-in for Minecraft's BushBlock: plants (grass, flowers...) that fire may replace.
package net.minecraft.world.level.block;

public class BushBlock extends Block
{
    public BushBlock(Properties propertiesIn)
    {
        super(propertiesIn);
    }
}
