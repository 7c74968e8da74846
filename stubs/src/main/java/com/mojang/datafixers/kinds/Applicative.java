// Replacement for DataFixerUpper's Applicative, reduced to what record codec builders need: mapping a built value.
package com.mojang.datafixers.kinds;

import java.util.function.Function;

public interface Applicative<F>
{
    /** A builder giving func applied to what the given builder gives. */
    <T, R> App<F, R> map(Function<? super T, ? extends R> funcIn, App<F, T> valueIn);
}
