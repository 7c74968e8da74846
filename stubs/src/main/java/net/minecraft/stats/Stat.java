// Stand-in for Minecraft's Stat: one statistic, a stat type applied to a value.
package net.minecraft.stats;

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
