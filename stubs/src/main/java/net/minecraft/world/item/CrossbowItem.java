// Stand-in for Minecraft's CrossbowItem: only the charge duration the mod reads.
package net.minecraft.world.item;

public class CrossbowItem extends Item
{
    public CrossbowItem(Item.Properties propertiesIn)
    {
        super(propertiesIn);
    }

    /** getChargeDuration: 25 ticks (Quick Charge is not modelled). */
    public static int m_40939_(ItemStack stackIn)
    {
        return 25;
    }
}
