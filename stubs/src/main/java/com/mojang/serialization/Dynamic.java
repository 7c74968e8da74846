// Replacement for DataFixerUpper's Dynamic: a serialized value together with the ops that read it.
package com.mojang.serialization;

public class Dynamic<T>
{
    private final DynamicOps<T> ops;
    private final T value;

    public Dynamic(DynamicOps<T> opsIn, T valueIn)
    {
        this.ops = opsIn;
        this.value = valueIn == null ? opsIn.empty() : valueIn;
    }

    public DynamicOps<T> getOps()
    {
        return this.ops;
    }

    public T getValue()
    {
        return this.value;
    }

    /** The same value in another format. */
    public <R> Dynamic<R> convert(DynamicOps<R> outOpsIn)
    {
        return new Dynamic<>(outOpsIn, this.ops.convertTo(outOpsIn, this.value));
    }

    @Override
    public String toString()
    {
        return this.ops + " " + this.value;
    }
}
