// Replacement for DataFixerUpper's MapCodec, reduced to one named field of a map read and written with a codec.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public class MapCodec<A>
{
    private final String name;
    private final Codec<A> codec;

    MapCodec(String nameIn, Codec<A> codecIn)
    {
        this.name = nameIn;
        this.codec = codecIn;
    }

    /** Reads the field from a map input. */
    public <T> DataResult<A> decode(DynamicOps<T> opsIn, T inputIn)
    {
        return opsIn.get(inputIn, this.name).flatMap(value -> this.codec.parse(opsIn, value));
    }

    /** Writes the field into the map being built. */
    public <T> DataResult<Map<String, T>> encode(A inputIn, DynamicOps<T> opsIn, Map<String, T> mapIn)
    {
        return this.codec.encodeStart(opsIn, inputIn).map(value ->
        {
            mapIn.put(this.name, value);
            return mapIn;
        });
    }

    /** The field of record O read by the getter when encoding. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getterIn)
    {
        return RecordCodecBuilder.of(getterIn, this);
    }
}
