// Stand-in for Minecraft's ListTag: a real NBT list whose elements all share one tag type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * It inherits AbstractList equality, so any List of equal tags matches; Minecraft's equals needs
 * another ListTag.
 */
public class ListTag extends AbstractList<Tag> implements Tag
{
    private final List<Tag> list = new ArrayList<>();
    private byte elementType = TAG_END;

    /** The type id of the elements (0 while empty and untyped). */
    public byte getElementType()
    {
        return this.elementType;
    }

    private void checkType(Tag tagIn)
    {
        if (tagIn.m_7060_() == TAG_END)
        {
            throw new UnsupportedOperationException("Cannot add an end tag to a list");
        }
        if (this.elementType == TAG_END || this.list.isEmpty())
        {
            this.elementType = tagIn.m_7060_();
        }
        else if (this.elementType != tagIn.m_7060_())
        {
            throw new UnsupportedOperationException("Trying to add tag of type " + tagIn.m_7060_() + " to list of " + this.elementType);
        }
    }

    @Override
    public Tag get(int indexIn)
    {
        return this.list.get(indexIn);
    }

    @Override
    public Tag set(int indexIn, Tag tagIn)
    {
        this.checkType(tagIn);
        return this.list.set(indexIn, tagIn);
    }

    @Override
    public void add(int indexIn, Tag tagIn)
    {
        this.checkType(tagIn);
        this.list.add(indexIn, tagIn);
    }

    @Override
    public Tag remove(int indexIn)
    {
        // The element type is kept after the last element goes; Minecraft resets it to 0.
        return this.list.remove(indexIn);
    }

    @Override
    public int size()
    {
        return this.list.size();
    }

    /** addTag: inserts the tag at the index if its type fits the list; whether it was added. */
    public boolean m_7615_(int indexIn, Tag tagIn)
    {
        if (tagIn.m_7060_() == TAG_END || (!this.list.isEmpty() && this.elementType != tagIn.m_7060_()))
        {
            return false;
        }
        this.add(indexIn, tagIn);
        return true;
    }

    /** getCompound: the compound at the index, or a new empty one. */
    public CompoundTag m_128728_(int indexIn)
    {
        if (indexIn >= 0 && indexIn < this.list.size() && this.list.get(indexIn) instanceof CompoundTag)
        {
            return (CompoundTag) this.list.get(indexIn);
        }
        return new CompoundTag();
    }

    /** getFloat: the float at the index, or 0. */
    public float m_128775_(int indexIn)
    {
        if (indexIn >= 0 && indexIn < this.list.size() && this.list.get(indexIn) instanceof FloatTag)
        {
            return ((FloatTag) this.list.get(indexIn)).getAsFloat();
        }
        return 0.0F;
    }

    @Override
    public byte m_7060_()
    {
        return TAG_LIST;
    }

    @Override
    public ListTag m_6426_()
    {
        ListTag copy = new ListTag();
        copy.elementType = this.elementType;
        for (Tag tag : this.list)
        {
            copy.list.add(tag.m_6426_());
        }
        return copy;
    }

    @Override
    public void write(DataOutput outputIn) throws IOException
    {
        outputIn.writeByte(this.list.isEmpty() ? TAG_END : this.elementType);
        outputIn.writeInt(this.list.size());
        for (Tag tag : this.list)
        {
            tag.write(outputIn);
        }
    }

    /** Reads a list payload written by write. */
    static ListTag readPayload(DataInput inputIn) throws IOException
    {
        byte type = inputIn.readByte();
        int size = inputIn.readInt();
        ListTag list = new ListTag();
        for (int i = 0; i < size; i++)
        {
            list.add(Tag.read(type, inputIn));
        }
        return list;
    }
}
