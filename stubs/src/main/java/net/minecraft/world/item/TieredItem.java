// Stand-in for Minecraft's TieredItem: an item made of a tier, whose uses give its durability.
package net.minecraft.world.item;

public class TieredItem extends Item
{
    private final Tier tier;

    public TieredItem(Tier tierIn, Item.Properties propertiesIn)
    {
        super(propertiesIn.m_41499_(tierIn.m_6609_()));
        this.tier = tierIn;
    }

    /** getTier */
    public Tier m_43314_()
    {
        return this.tier;
    }
}
