// Stand-in for Minecraft's AxeItem: a axe, a digger tool of a tier.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem
{
    public AxeItem(Tier tierIn, float attackDamageModifierIn, float attackSpeedModifierIn, Item.Properties propertiesIn)
    {
        super((float) attackDamageModifierIn, attackSpeedModifierIn, tierIn, propertiesIn);
    }
}
