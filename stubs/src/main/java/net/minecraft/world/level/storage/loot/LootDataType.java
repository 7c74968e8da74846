// Stand-in for Minecraft's LootDataType: a kind of loot data (tables, predicates, modifiers) by directory.
package net.minecraft.world.level.storage.loot;

public class LootDataType
{
    /** TABLE */
    public static final LootDataType f_278413_ = new LootDataType("loot_tables");

    private final String directory;

    private LootDataType(String directoryIn)
    {
        this.directory = directoryIn;
    }

}
