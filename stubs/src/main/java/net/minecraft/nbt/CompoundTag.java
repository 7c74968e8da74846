// Stand-in for Minecraft's CompoundTag: a real NBT compound (named typed tags, Minecraft's defaults when missing).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag
{
    private final Map<String, Tag> tags;

    public CompoundTag()
    {
        this.tags = new LinkedHashMap<>();
    }

    /** get: the tag stored under the key, or null. */
    public Tag m_128423_(String keyIn)
    {
        return this.tags.get(keyIn);
    }

    /** getAllKeys: the keys of this compound (live view). */
    public Set<String> m_128431_()
    {
        return this.tags.keySet();
    }

    /** contains: whether the key is present. */
    public boolean m_128441_(String keyIn)
    {
        return this.tags.containsKey(keyIn);
    }

    /** contains: whether the key holds a tag of the given type id (99 = any number). */
    public boolean m_128425_(String keyIn, int typeIn)
    {
        Tag tag = this.tags.get(keyIn);
        if (tag == null)
        {
            return false;
        }
        if (tag.m_7060_() == typeIn)
        {
            return true;
        }
        return typeIn == TAG_ANY_NUMERIC && tag instanceof NumericTag;
    }

    /** remove: removes the key. */
    public void m_128473_(String keyIn)
    {
        this.tags.remove(keyIn);
    }

    /** put: stores a tag, returning the previous one. */
    public Tag m_128365_(String keyIn, Tag tagIn)
    {
        return this.tags.put(keyIn, tagIn);
    }

    /** putByte */
    public void m_128344_(String keyIn, byte valueIn)
    {
        this.tags.put(keyIn, ByteTag.valueOf(valueIn));
    }

    /** putShort */
    public void m_128376_(String keyIn, short valueIn)
    {
        this.tags.put(keyIn, ShortTag.valueOf(valueIn));
    }

    /** putInt */
    public void m_128405_(String keyIn, int valueIn)
    {
        this.tags.put(keyIn, IntTag.valueOf(valueIn));
    }

    /** putLong */
    public void m_128356_(String keyIn, long valueIn)
    {
        this.tags.put(keyIn, LongTag.valueOf(valueIn));
    }

    /** putFloat */
    public void m_128350_(String keyIn, float valueIn)
    {
        this.tags.put(keyIn, FloatTag.m_128566_(valueIn));
    }

    /** putDouble */
    public void m_128347_(String keyIn, double valueIn)
    {
        this.tags.put(keyIn, DoubleTag.valueOf(valueIn));
    }

    /** putString */
    public void m_128359_(String keyIn, String valueIn)
    {
        this.tags.put(keyIn, StringTag.valueOf(valueIn));
    }

    /** putBoolean: stored as a byte 0/1. */
    public void m_128379_(String keyIn, boolean valueIn)
    {
        this.m_128344_(keyIn, (byte) (valueIn ? 1 : 0));
    }

    /** putUUID: stored as an int array of four ints, like Minecraft. */
    public void m_128362_(String keyIn, UUID valueIn)
    {
        long most = valueIn.getMostSignificantBits();
        long least = valueIn.getLeastSignificantBits();
        this.tags.put(keyIn, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /** hasUUID: whether the key holds a four-int array. */
    public boolean m_128403_(String keyIn)
    {
        Tag tag = this.tags.get(keyIn);
        return tag instanceof IntArrayTag && ((IntArrayTag) tag).getAsIntArray().length == 4;
    }

    /** getUUID: reads a UUID stored by putUUID; fails like Minecraft when absent. */
    public UUID m_128342_(String keyIn)
    {
        if (!this.m_128403_(keyIn))
        {
            throw new IllegalArgumentException("Expected UUID-Tag under key " + keyIn + " but found " + this.tags.get(keyIn));
        }
        int[] ints = ((IntArrayTag) this.tags.get(keyIn)).getAsIntArray();
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    private NumericTag numeric(String keyIn)
    {
        Tag tag = this.tags.get(keyIn);
        return tag instanceof NumericTag ? (NumericTag) tag : null;
    }

    /** getByte: 0 when missing. */
    public byte m_128445_(String keyIn)
    {
        NumericTag tag = this.numeric(keyIn);
        return tag == null ? 0 : tag.getAsByte();
    }

    /** getInt: 0 when missing. */
    public int m_128451_(String keyIn)
    {
        NumericTag tag = this.numeric(keyIn);
        return tag == null ? 0 : tag.getAsInt();
    }

    /** getLong: 0 when missing. */
    public long m_128454_(String keyIn)
    {
        NumericTag tag = this.numeric(keyIn);
        return tag == null ? 0L : tag.getAsLong();
    }

    /** getFloat: 0 when missing. */
    public float m_128457_(String keyIn)
    {
        NumericTag tag = this.numeric(keyIn);
        return tag == null ? 0.0F : tag.getAsFloat();
    }

    /** getDouble: 0 when missing. */
    public double m_128459_(String keyIn)
    {
        NumericTag tag = this.numeric(keyIn);
        return tag == null ? 0.0D : tag.getAsDouble();
    }

    /** getBoolean: false when missing. */
    public boolean m_128471_(String keyIn)
    {
        return this.m_128445_(keyIn) != 0;
    }

    /** getString: "" when missing. */
    public String m_128461_(String keyIn)
    {
        Tag tag = this.tags.get(keyIn);
        return tag instanceof StringTag ? ((StringTag) tag).getAsString() : "";
    }

    /** getCompound: the stored compound (live), or a new empty one not stored when missing. */
    public CompoundTag m_128469_(String keyIn)
    {
        Tag tag = this.tags.get(keyIn);
        return tag instanceof CompoundTag ? (CompoundTag) tag : new CompoundTag();
    }

    /** getList: the stored list (live) if its elements have the given type, else a new empty list. */
    public ListTag m_128437_(String keyIn, int typeIn)
    {
        Tag tag = this.tags.get(keyIn);
        if (tag instanceof ListTag)
        {
            ListTag list = (ListTag) tag;
            if (list.isEmpty() || list.getElementType() == typeIn)
            {
                return list;
            }
        }
        return new ListTag();
    }

    @Override
    public byte m_7060_()
    {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_()
    {
        CompoundTag copy = new CompoundTag();
        this.tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput outputIn) throws IOException
    {
        for (Map.Entry<String, Tag> entry : this.tags.entrySet())
        {
            outputIn.writeByte(entry.getValue().m_7060_());
            outputIn.writeUTF(entry.getKey());
            entry.getValue().write(outputIn);
        }
        outputIn.writeByte(TAG_END);
    }

    /** Reads a compound payload written by write. */
    static CompoundTag readPayload(DataInput inputIn) throws IOException
    {
        CompoundTag compound = new CompoundTag();
        byte id;
        while ((id = inputIn.readByte()) != TAG_END)
        {
            String key = inputIn.readUTF();
            compound.tags.put(key, Tag.read(id, inputIn));
        }
        return compound;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return otherIn instanceof CompoundTag && ((CompoundTag) otherIn).tags.equals(this.tags);
    }

    @Override
    public int hashCode()
    {
        return this.tags.hashCode();
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<String, Tag> entry : this.tags.entrySet())
        {
            builder.append(builder.length() == 1 ? "" : ",").append(entry.getKey()).append(':').append(entry.getValue());
        }
        return builder.append('}').toString();
    }
}
