// Stand-in for Minecraft's SugarCaneBlock: the sugar cane plant (only its type is tested).
package net.minecraft.world.level.block;

public class SugarCaneBlock extends Block
{
    public SugarCaneBlock(Properties propertiesIn)
    {
        super(propertiesIn);
    }
}
