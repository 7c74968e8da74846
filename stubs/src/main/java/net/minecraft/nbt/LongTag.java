// Stand-in for Minecraft's LongTag: an immutable NBT long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag
{
    private final long value;

    private LongTag(long valueIn)
    {
        this.value = valueIn;
    }

    /** Creates a tag holding the given value. */
    public static LongTag valueOf(long valueIn)
    {
        return new LongTag(valueIn);
    }

    @Override
    public Number getAsNumber()
    {
        return this.value;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_LONG;
    }

    @Override
    public void write(DataOutput outputIn) throws IOException
    {
        outputIn.writeLong(this.value);
    }

    @Override
    public String toString()
    {
        return this.value + "L";
    }
}
