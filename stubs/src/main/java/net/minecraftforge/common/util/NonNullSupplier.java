// Stand-in for Forge's NonNullSupplier: a supplier that never returns null (used by LazyOptional).
package net.minecraftforge.common.util;

import javax.annotation.Nonnull;

@FunctionalInterface
public interface NonNullSupplier<T>
{
    @Nonnull
    T get();
}
