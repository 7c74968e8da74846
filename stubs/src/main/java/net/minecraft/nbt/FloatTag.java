// Stand-in for Minecraft's FloatTag: an immutable NBT float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag
{
    private final float value;

    private FloatTag(float valueIn)
    {
        this.value = valueIn;
    }

    /** Creates a tag holding the given value. */
    public static FloatTag m_128566_(float valueIn)
    {
        // Always a new tag here; Minecraft returns one shared zero tag, turning -0.0 into 0.0.
        return new FloatTag(valueIn);
    }

    @Override
    public Number getAsNumber()
    {
        return this.value;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_FLOAT;
    }

    @Override
    public void write(DataOutput outputIn) throws IOException
    {
        outputIn.writeFloat(this.value);
    }

    @Override
    public String toString()
    {
        return this.value + "f";
    }
}
