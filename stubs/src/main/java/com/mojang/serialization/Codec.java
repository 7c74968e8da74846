// Replacement for DataFixerUpper's Codec, written from the mod's and the stand-ins' calls: encodes values to any format through DynamicOps and decodes them back, for real.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.mojang.datafixers.util.Pair;

public interface Codec<A>
{
    /** Decodes a value, returning it with the rest of the input. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> opsIn, T inputIn);

    /** Encodes a value (onto the prefix, usually empty). */
    <T> DataResult<T> encode(A inputIn, DynamicOps<T> opsIn, T prefixIn);

    /** Decodes a value from the input. */
    default <T> DataResult<A> parse(DynamicOps<T> opsIn, T inputIn)
    {
        return this.decode(opsIn, inputIn).map(Pair::getFirst);
    }

    /** Encodes a value on its own. */
    default <T> DataResult<T> encodeStart(DynamicOps<T> opsIn, A inputIn)
    {
        return this.encode(inputIn, opsIn, opsIn.empty());
    }

    /** This codec as the named field of a map. */
    default MapCodec<A> fieldOf(String nameIn)
    {
        return new MapCodec<>(nameIn, this);
    }

    /** A codec of B converting through this codec. */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> toIn, Function<? super B, ? extends A> fromIn)
    {
        return this.flatXmap(a -> DataResult.success(toIn.apply(a)), b -> DataResult.success(fromIn.apply(b)));
    }

    /** A codec of B converting through this codec, where conversions may fail. */
    default <B> Codec<B> flatXmap(Function<? super A, ? extends DataResult<? extends B>> toIn, Function<? super B, ? extends DataResult<? extends A>> fromIn)
    {
        Codec<A> self = this;
        return new Codec<>()
        {
            @Override
            public <T> DataResult<Pair<B, T>> decode(DynamicOps<T> opsIn, T inputIn)
            {
                return self.decode(opsIn, inputIn).flatMap(pair -> toIn.apply(pair.getFirst()).map(b -> Pair.of((B) b, pair.getSecond())));
            }

            @Override
            public <T> DataResult<T> encode(B inputIn, DynamicOps<T> opsIn, T prefixIn)
            {
                return fromIn.apply(inputIn).flatMap(a -> self.encode((A) a, opsIn, prefixIn));
            }
        };
    }

    /** A codec of lists of A. */
    default Codec<List<A>> listOf()
    {
        Codec<A> self = this;
        return new Codec<>()
        {
            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> opsIn, T inputIn)
            {
                return opsIn.getList(inputIn).flatMap(elements ->
                {
                    List<A> values = new ArrayList<>();
                    for (T element : elements)
                    {
                        DataResult<A> value = self.parse(opsIn, element);
                        if (value.result().isEmpty())
                        {
                            return DataResult.error(() -> "Bad list element " + element + ": " + value.errorMessage().orElse(""));
                        }
                        values.add(value.result().get());
                    }
                    return DataResult.success(Pair.of(values, opsIn.empty()));
                });
            }

            @Override
            public <T> DataResult<T> encode(List<A> inputIn, DynamicOps<T> opsIn, T prefixIn)
            {
                List<T> elements = new ArrayList<>();
                for (A value : inputIn)
                {
                    DataResult<T> element = self.encodeStart(opsIn, value);
                    if (element.result().isEmpty())
                    {
                        return element;
                    }
                    elements.add(element.result().get());
                }
                return DataResult.success(opsIn.createList(elements));
            }
        };
    }

    /**
     * A codec of V whose map form carries, under typeKey, a key (of this codec) telling which codec
     * encodes the rest of the map.
     */
    default <V> Codec<V> dispatch(String typeKeyIn, Function<? super V, ? extends A> typeIn, Function<? super A, ? extends Codec<? extends V>> codecIn)
    {
        Codec<A> self = this;
        return new Codec<>()
        {
            @Override
            public <T> DataResult<Pair<V, T>> decode(DynamicOps<T> opsIn, T inputIn)
            {
                return opsIn.get(inputIn, typeKeyIn).flatMap(type -> self.parse(opsIn, type)).flatMap(key ->
                {
                    Codec<? extends V> codec = codecIn.apply(key);
                    if (codec == null)
                    {
                        return DataResult.error(() -> "No codec for type " + key);
                    }
                    return codec.parse(opsIn, inputIn).map(value -> Pair.of((V) value, inputIn));
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encode(V inputIn, DynamicOps<T> opsIn, T prefixIn)
            {
                A key = typeIn.apply(inputIn);
                Codec<V> codec = (Codec<V>) codecIn.apply(key);
                return codec.encodeStart(opsIn, inputIn).flatMap(encoded -> self.encodeStart(opsIn, key).flatMap(type -> opsIn.getMap(encoded).map(map ->
                {
                    Map<String, T> withType = new LinkedHashMap<>();
                    withType.put(typeKeyIn, type);
                    withType.putAll(map);
                    return opsIn.createMap(withType);
                })));
            }
        };
    }

    /** dispatch with the type under "type". */
    default <V> Codec<V> dispatch(Function<? super V, ? extends A> typeIn, Function<? super A, ? extends Codec<? extends V>> codecIn)
    {
        return this.dispatch("type", typeIn, codecIn);
    }

    /** Any value, kept as it is with its ops. */
    Codec<Dynamic<?>> PASSTHROUGH = new Codec<>()
    {
        @Override
        public <T> DataResult<Pair<Dynamic<?>, T>> decode(DynamicOps<T> opsIn, T inputIn)
        {
            return DataResult.success(Pair.of(new Dynamic<>(opsIn, inputIn), opsIn.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Dynamic<?> inputIn, DynamicOps<T> opsIn, T prefixIn)
        {
            return DataResult.success(inputIn.convert(opsIn).getValue());
        }
    };

    /** Strings. */
    Codec<String> STRING = new Codec<>()
    {
        @Override
        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> opsIn, T inputIn)
        {
            return opsIn.getStringValue(inputIn).map(value -> Pair.of(value, opsIn.empty()));
        }

        @Override
        public <T> DataResult<T> encode(String inputIn, DynamicOps<T> opsIn, T prefixIn)
        {
            return DataResult.success(opsIn.createString(inputIn));
        }
    };
}
