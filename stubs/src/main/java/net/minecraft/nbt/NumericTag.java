// Stand-in for Minecraft's NumericTag: a tag holding one number, readable as any numeric type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag
{
    /** The held number. */
    public abstract Number getAsNumber();

    public int getAsInt()
    {
        // Float and double tags truncate here (-1.5 gives -1); Minecraft floors them (-2).
        return this.getAsNumber().intValue();
    }

    public long getAsLong()
    {
        return this.getAsNumber().longValue();
    }

    public float getAsFloat()
    {
        return this.getAsNumber().floatValue();
    }

    public double getAsDouble()
    {
        return this.getAsNumber().doubleValue();
    }

    public byte getAsByte()
    {
        return this.getAsNumber().byteValue();
    }

    public short getAsShort()
    {
        return this.getAsNumber().shortValue();
    }

    @Override
    public Tag m_6426_()
    {
        return this;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return otherIn != null && otherIn.getClass() == this.getClass() && ((NumericTag) otherIn).getAsNumber().equals(this.getAsNumber());
    }

    @Override
    public int hashCode()
    {
        return this.getAsNumber().hashCode();
    }
}
