// Replacement for DataFixerUpper's DataResult: the outcome of decoding/encoding, a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R>
{
    private final R value;
    private final Supplier<String> error;

    private DataResult(R valueIn, Supplier<String> errorIn)
    {
        this.value = valueIn;
        this.error = errorIn;
    }

    public static <R> DataResult<R> success(R valueIn)
    {
        return new DataResult<>(valueIn, null);
    }

    public static <R> DataResult<R> error(Supplier<String> messageIn)
    {
        return new DataResult<>(null, messageIn);
    }

    /** The value, if successful. */
    public Optional<R> result()
    {
        return this.error == null ? Optional.ofNullable(this.value) : Optional.empty();
    }

    /** The error message, if failed. */
    public Optional<String> errorMessage()
    {
        return this.error == null ? Optional.empty() : Optional.of(this.error.get());
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> functionIn)
    {
        return this.error == null ? success(functionIn.apply(this.value)) : error(this.error);
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> functionIn)
    {
        return this.error == null ? functionIn.apply(this.value) : error(this.error);
    }

    /** The value, or the error message passed to onError and an exception thrown. */
    public R getOrThrow(boolean allowPartialIn, Consumer<String> onErrorIn)
    {
        if (this.error != null)
        {
            String message = this.error.get();
            onErrorIn.accept(message);
            throw new RuntimeException(message);
        }
        return this.value;
    }

    /** The value, or empty with the error message passed to onError. */
    public Optional<R> resultOrPartial(Consumer<String> onErrorIn)
    {
        if (this.error != null)
        {
            onErrorIn.accept(this.error.get());
        }
        return this.result();
    }

    @Override
    public String toString()
    {
        return this.error == null ? "DataResult.Success[" + this.value + "]" : "DataResult.Error['" + this.error.get() + "']";
    }
}
