// Stand-in for Minecraft's ByteTag: an immutable NBT byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag
{
    private final byte value;

    private ByteTag(byte valueIn)
    {
        this.value = valueIn;
    }

    /** Creates a tag holding the given value. */
    public static ByteTag valueOf(byte valueIn)
    {
        return new ByteTag(valueIn);
    }

    @Override
    public Number getAsNumber()
    {
        return this.value;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_BYTE;
    }

    @Override
    public void write(DataOutput outputIn) throws IOException
    {
        outputIn.writeByte(this.value);
    }

    @Override
    public String toString()
    {
        return this.value + "b";
    }
}
