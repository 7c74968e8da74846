// Stand-in for Minecraft's PickaxeItem: a pickaxe, a digger tool of a tier.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem
{
    public PickaxeItem(Tier tierIn, int attackDamageModifierIn, float attackSpeedModifierIn, Item.Properties propertiesIn)
    {
        super((float) attackDamageModifierIn, attackSpeedModifierIn, tierIn, propertiesIn);
    }
}
