// Stand-in for Forge's LazyOptional: an optional capability value resolved on first use, which its provider may invalidate.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

public class LazyOptional<T>
{
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean isValid = true;

    private LazyOptional(@Nullable NonNullSupplier<T> supplierIn)
    {
        this.supplier = supplierIn;
    }

    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> supplierIn)
    {
        return supplierIn == null ? empty() : new LazyOptional<>(supplierIn);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty()
    {
        return (LazyOptional<T>) EMPTY;
    }

    /**
     * The same optional seen as another type (the caller knows it holds one).
     */
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast()
    {
        return (LazyOptional<X>) this;
    }

    @Nullable
    private T getValue()
    {
        if (!this.isValid || this.supplier == null)
        {
            return null;
        }
        if (this.resolved == null)
        {
            this.resolved = Objects.requireNonNull(this.supplier.get(), "Supplier should not return null value");
        }
        return this.resolved;
    }

    public boolean isPresent()
    {
        return this.supplier != null && this.isValid;
    }

    public void ifPresent(NonNullConsumer<? super T> consumerIn)
    {
        T value = this.getValue();
        if (value != null)
        {
            consumerIn.accept(value);
        }
    }

    public T orElse(T otherIn)
    {
        T value = this.getValue();
        return value != null ? value : otherIn;
    }

    public Optional<T> resolve()
    {
        return Optional.ofNullable(this.getValue());
    }

    /**
     * Makes this optional empty from now on (the provider's object is gone).
     */
    public void invalidate()
    {
        if (this.supplier != null)
        {
            this.isValid = false;
        }
    }
}
