// Stand-in for Minecraft's Tag: the common type of NBT values, with their binary form for buffers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag
{
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    /** Pseudo type accepted by contains(key, type): any numeric tag. */
    int TAG_ANY_NUMERIC = 99;

    /** getId: the NBT type id of this tag. */
    byte m_7060_();

    /** copy: a deep copy of this tag. */
    Tag m_6426_();

    /** Writes the payload of this tag (without its type id). */
    void write(DataOutput outputIn) throws IOException;

    /** Reads the payload of a tag of the given type id. */
    static Tag read(byte idIn, DataInput inputIn) throws IOException
    {
        switch (idIn)
        {
            case TAG_BYTE: return ByteTag.valueOf(inputIn.readByte());
            case TAG_SHORT: return ShortTag.valueOf(inputIn.readShort());
            case TAG_INT: return IntTag.valueOf(inputIn.readInt());
            case TAG_LONG: return LongTag.valueOf(inputIn.readLong());
            case TAG_FLOAT: return FloatTag.m_128566_(inputIn.readFloat());
            case TAG_DOUBLE: return DoubleTag.valueOf(inputIn.readDouble());
            case TAG_STRING: return StringTag.valueOf(inputIn.readUTF());
            case TAG_LIST: return ListTag.readPayload(inputIn);
            case TAG_COMPOUND: return CompoundTag.readPayload(inputIn);
            case TAG_INT_ARRAY:
            {
                int[] values = new int[inputIn.readInt()];
                for (int i = 0; i < values.length; i++)
                {
                    values[i] = inputIn.readInt();
                }
                return new IntArrayTag(values);
            }
            default: throw new IOException("Unknown NBT tag type " + idIn);
        }
    }
}
