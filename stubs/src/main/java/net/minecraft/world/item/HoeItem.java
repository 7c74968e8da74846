// Stand-in for Minecraft's HoeItem: a hoe, a digger tool of a tier.
package net.minecraft.world.item;

public class HoeItem extends DiggerItem
{
    public HoeItem(Tier tierIn, int attackDamageModifierIn, float attackSpeedModifierIn, Item.Properties propertiesIn)
    {
        super((float) attackDamageModifierIn, attackSpeedModifierIn, tierIn, propertiesIn);
    }
}
