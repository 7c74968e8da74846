package net.minecraftforge.common.util;

// Stand-in for Forge's TriPredicate: a predicate of three arguments.
@FunctionalInterface
public interface TriPredicate<T, U, V>
{
    boolean test(T tIn, U uIn, V vIn);
}
