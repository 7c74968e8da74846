// Replacement for DataFixerUpper's RecordCodecBuilder, written from the mod's calls: a record codec built from fields (MapCodec + getter), decoding a map input and encoding to a map.
package com.mojang.serialization.codecs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F>
{
    /** Reads this part from a map input. */
    private interface PartDecoder<F>
    {
        <T> DataResult<F> decode(DynamicOps<T> opsIn, T inputIn);
    }

    /** Writes this part of a record into the map being built. */
    private interface PartEncoder<O>
    {
        <T> DataResult<Map<String, T>> encode(O inputIn, DynamicOps<T> opsIn, Map<String, T> mapIn);
    }

    private final PartDecoder<F> decoder;
    private final PartEncoder<O> encoder;

    private RecordCodecBuilder(PartDecoder<F> decoderIn, PartEncoder<O> encoderIn)
    {
        this.decoder = decoderIn;
        this.encoder = encoderIn;
    }

    /** A part made of one field read by the getter. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getterIn, MapCodec<F> codecIn)
    {
        return new RecordCodecBuilder<>(new PartDecoder<>()
        {
            @Override
            public <T> DataResult<F> decode(DynamicOps<T> opsIn, T inputIn)
            {
                return codecIn.decode(opsIn, inputIn);
            }
        }, new PartEncoder<>()
        {
            @Override
            public <T> DataResult<Map<String, T>> encode(O inputIn, DynamicOps<T> opsIn, Map<String, T> mapIn)
            {
                return codecIn.encode(getterIn.apply(inputIn), opsIn, mapIn);
            }
        });
    }

    private static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> boxIn)
    {
        return (RecordCodecBuilder<O, F>) boxIn;
    }

    /** create: the codec of O built by the given builder function. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builderIn)
    {
        RecordCodecBuilder<O, O> builder = unbox(builderIn.apply(new Instance<>()));
        return new Codec<>()
        {
            @Override
            public <T> DataResult<Pair<O, T>> decode(DynamicOps<T> opsIn, T inputIn)
            {
                return builder.decoder.decode(opsIn, inputIn).map(value -> Pair.of(value, opsIn.empty()));
            }

            @Override
            public <T> DataResult<T> encode(O inputIn, DynamicOps<T> opsIn, T prefixIn)
            {
                return builder.encoder.encode(inputIn, opsIn, new LinkedHashMap<>()).map(opsIn::createMap);
            }
        };
    }

    /** The kind of record codec builders of O. */
    public static final class Mu<O>
    {
        private Mu()
        {
        }
    }

    /** The builder context handed to create's function: groups fields and maps them to the record. */
    public static final class Instance<O> implements Applicative<Mu<O>>
    {
        private Instance()
        {
        }

        /** One field. */
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1In)
        {
            return new Products.P1<>(t1In);
        }

        @Override
        public <T, R> App<Mu<O>, R> map(Function<? super T, ? extends R> funcIn, App<Mu<O>, T> valueIn)
        {
            RecordCodecBuilder<O, T> builder = unbox(valueIn);
            return new RecordCodecBuilder<O, R>(new PartDecoder<>()
            {
                @Override
                public <U> DataResult<R> decode(DynamicOps<U> opsIn, U inputIn)
                {
                    return builder.decoder.decode(opsIn, inputIn).map(funcIn);
                }
            }, builder.encoder);
        }
    }
}
