// Stand-in for Minecraft's StatType: a kind of statistic, with one Stat per value (item, block...).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T>
{
    private final String name;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public StatType(String nameIn)
    {
        this.name = nameIn;
    }

    /** get: the stat of this type for the value (the same instance each time). */
    public Stat<T> m_12902_(T valueIn)
    {
        return this.stats.computeIfAbsent(valueIn, value -> new Stat<>(this, value));
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
