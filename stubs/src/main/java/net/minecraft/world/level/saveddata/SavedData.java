// Stand-in for Minecraft's SavedData: world data kept by name in a DimensionDataStorage, with a dirty flag.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData
{
    private boolean dirty;

    /** save: writes the data into the tag and returns it. */
    public abstract CompoundTag m_7176_(CompoundTag compoundTagIn);

    /** setDirty */
    public void m_77762_()
    {
        this.m_77760_(true);
    }

    /** setDirty(boolean) */
    public void m_77760_(boolean dirtyIn)
    {
        this.dirty = dirtyIn;
    }

    /** isDirty */
    public boolean m_77764_()
    {
        return this.dirty;
    }
}
