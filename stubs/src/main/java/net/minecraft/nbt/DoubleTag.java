// Stand-in for Minecraft's DoubleTag: an immutable NBT double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag
{
    private final double value;

    private DoubleTag(double valueIn)
    {
        this.value = valueIn;
    }

    /** Creates a tag holding the given value. */
    public static DoubleTag valueOf(double valueIn)
    {
        // Always a new tag here; Minecraft returns one shared zero tag, turning -0.0 into 0.0.
        return new DoubleTag(valueIn);
    }

    @Override
    public Number getAsNumber()
    {
        return this.value;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_DOUBLE;
    }

    @Override
    public void write(DataOutput outputIn) throws IOException
    {
        outputIn.writeDouble(this.value);
    }

    @Override
    public String toString()
    {
        return this.value + "d";
    }
}
