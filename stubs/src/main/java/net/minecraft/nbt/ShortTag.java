// Stand-in for Minecraft's ShortTag: an immutable NBT short.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag
{
    private final short value;

    private ShortTag(short valueIn)
    {
        this.value = valueIn;
    }

    /** Creates a tag holding the given value. */
    public static ShortTag valueOf(short valueIn)
    {
        // Always a new tag here, while Minecraft's valueOf reuses cached tags for -128 to 1024.
        return new ShortTag(valueIn);
    }

    @Override
    public Number getAsNumber()
    {
        return this.value;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_SHORT;
    }

    @Override
    public void write(DataOutput outputIn) throws IOException
    {
        outputIn.writeShort(this.value);
    }

    @Override
    public String toString()
    {
        return this.value + "s";
    }
}
