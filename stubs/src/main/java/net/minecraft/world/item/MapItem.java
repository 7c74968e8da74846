// Stand-in for Minecraft's MapItem: a filled map whose id is the "map" int of its tag; map contents are not kept here.
package net.minecraft.world.item;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item
{
    public MapItem(Item.Properties propertiesIn)
    {
        super(propertiesIn);
    }

    /** getMapId: the "map" int of the tag, or null when the stack has none. */
    public static Integer m_151131_(ItemStack stackIn)
    {
        return stackIn.m_41783_() != null && stackIn.m_41783_().m_128441_("map") ? stackIn.m_41783_().m_128451_("map") : null;
    }

    /** getSavedData: map data is not stored by this stand-in, so there is none to find. */
    public static MapItemSavedData m_151128_(Integer mapIdIn, Level levelIn)
    {
        return null;
    }
}
