// Stand-in for Minecraft's ShovelItem: a shovel, a digger tool of a tier.
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem
{
    public ShovelItem(Tier tierIn, float attackDamageModifierIn, float attackSpeedModifierIn, Item.Properties propertiesIn)
    {
        super((float) attackDamageModifierIn, attackSpeedModifierIn, tierIn, propertiesIn);
    }
}
