package net.minecraft.world.item;

// Stand-in for Minecraft's PotionItem: a bottle whose potion is named in its tag (see PotionUtils).

public class PotionItem extends Item
{
    public PotionItem(Item.Properties propertiesIn)
    {
        super(propertiesIn);
    }
}
