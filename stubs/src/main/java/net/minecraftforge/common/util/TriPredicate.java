// Stand-in for Forge's TriPredicate: a predicate of three arguments.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface TriPredicate<T, U, V>
{
    boolean test(T tIn, U uIn, V vIn);
}
