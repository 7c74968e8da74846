// Stand-in for Minecraft's FireworkRocketItem: the firework rocket item kind (tested with instanceof).
package net.minecraft.world.item;

public class FireworkRocketItem extends Item
{
    public FireworkRocketItem(Item.Properties propertiesIn)
    {
        super(propertiesIn);
    }
}
