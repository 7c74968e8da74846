// Stand-in for Forge's NonNullConsumer: a consumer of a non-null value (used by LazyOptional).
package net.minecraftforge.common.util;

import javax.annotation.Nonnull;

@FunctionalInterface
public interface NonNullConsumer<T>
{
    void accept(@Nonnull T valueIn);
}
