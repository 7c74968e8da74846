package net.minecraft.world.item;

// Stand-in for Minecraft's ShovelItem: a shovel, a digger tool of a tier.

public class ShovelItem extends DiggerItem
{
    public ShovelItem(Tier tierIn, float attackDamageModifierIn, float attackSpeedModifierIn, Item.Properties propertiesIn)
    {
        super((float) attackDamageModifierIn, attackSpeedModifierIn, tierIn, propertiesIn);
    }
}
