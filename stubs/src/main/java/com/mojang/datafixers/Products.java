// Replacement for DataFixerUpper's Products: the grouped fields of a record codec, applied to the record's constructor.
package com.mojang.datafixers;

import java.util.function.Function;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;

public final class Products
{
    private Products()
    {
    }

    /** One grouped field. */
    public static final class P1<F, T1>
    {
        private final App<F, T1> t1;

        public P1(App<F, T1> t1In)
        {
            this.t1 = t1In;
        }

        /** A builder making the record from the field's value. */
        public <R> App<F, R> apply(Applicative<F> instanceIn, Function<T1, R> functionIn)
        {
            return instanceIn.map(functionIn, this.t1);
        }
    }
}
