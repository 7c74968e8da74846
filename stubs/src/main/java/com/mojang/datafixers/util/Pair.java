// Replacement for DataFixerUpper's Pair, written from the mod's calls: an immutable pair of two values.
package com.mojang.datafixers.util;

import java.util.Objects;

/**
 * Unlike DataFixerUpper's Pair, this one has no swap, mapFirst or mapSecond.
 */
public class Pair<F, S>
{
    private final F first;
    private final S second;

    public Pair(F firstIn, S secondIn)
    {
        this.first = firstIn;
        this.second = secondIn;
    }

    public static <F, S> Pair<F, S> of(F firstIn, S secondIn)
    {
        return new Pair<>(firstIn, secondIn);
    }

    public F getFirst()
    {
        return this.first;
    }

    public S getSecond()
    {
        return this.second;
    }

    @Override
    public boolean equals(Object otherIn)
    {
        return otherIn instanceof Pair && Objects.equals(((Pair<?, ?>) otherIn).first, this.first) && Objects.equals(((Pair<?, ?>) otherIn).second, this.second);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.first, this.second);
    }

    @Override
    public String toString()
    {
        return "(" + this.first + ", " + this.second + ")";
    }
}
