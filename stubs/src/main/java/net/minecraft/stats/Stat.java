package net.minecraft.stats;

// Stand-in for Minecraft's Stat: one statistic, a stat type applied to a value.

public class Stat<T>
{
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> typeIn, T valueIn)
    {
        this.type = typeIn;
        this.value = valueIn;
    }

    @Override
    public String toString()
    {
        return this.type + ":" + this.value;
    }
}
