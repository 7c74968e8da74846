// Stand-in for Minecraft's IntTag: an immutable NBT int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag
{
    private final int value;

    private IntTag(int valueIn)
    {
        this.value = valueIn;
    }

    /** Creates a tag holding the given value. */
    public static IntTag valueOf(int valueIn)
    {
        return new IntTag(valueIn);
    }

    @Override
    public Number getAsNumber()
    {
        return this.value;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_INT;
    }

    @Override
    public void write(DataOutput outputIn) throws IOException
    {
        outputIn.writeInt(this.value);
    }

    @Override
    public String toString()
    {
        return this.value + "";
    }
}
