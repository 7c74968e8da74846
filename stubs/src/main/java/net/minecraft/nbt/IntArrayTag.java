// Stand-in for Minecraft's IntArrayTag: an NBT int array (also how UUIDs are stored).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Unlike Minecraft's, which is a list of int tags, this is not a collection.
 */
public class IntArrayTag implements Tag
{
    private int[] values;

    public IntArrayTag(int[] valuesIn)
    {
        this.values = valuesIn;
    }

    /** The held array (live). */
    public int[] getAsIntArray()
    {
        return this.values;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_INT_ARRAY;
    }

    @Override
    public Tag m_6426_()
    {
        return new IntArrayTag(this.values.clone());
    }

    @Override
    public void write(DataOutput outputIn) throws IOException
    {
        outputIn.writeInt(this.values.length);
        for (int value : this.values)
        {
            outputIn.writeInt(value);
        }
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return otherIn instanceof IntArrayTag && Arrays.equals(((IntArrayTag) otherIn).values, this.values);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(this.values);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder("[I;");
        for (int i = 0; i < this.values.length; i++)
        {
            builder.append(i == 0 ? "" : ",").append(this.values[i]);
        }
        return builder.append(']').toString();
    }
}
