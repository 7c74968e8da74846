// Stand-in for Minecraft's StringTag: an immutable NBT string.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag
{
    private final String value;

    private StringTag(String valueIn)
    {
        // Null is stored here; Minecraft's constructor throws a NullPointerException for it.
        this.value = valueIn;
    }

    /** Creates a tag holding the given string. */
    public static StringTag valueOf(String valueIn)
    {
        return new StringTag(valueIn);
    }

    /** The held string. */
    public String getAsString()
    {
        return this.value;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_STRING;
    }

    @Override
    public Tag m_6426_()
    {
        return this;
    }

    @Override
    public void write(DataOutput outputIn) throws IOException
    {
        outputIn.writeUTF(this.value);
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return otherIn instanceof StringTag && ((StringTag) otherIn).value.equals(this.value);
    }

    @Override
    public int hashCode()
    {
        return this.value.hashCode();
    }

    @Override
    public String toString()
    {
        return "\"" + this.value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
