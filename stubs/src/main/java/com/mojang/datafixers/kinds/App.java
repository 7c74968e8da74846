package com.mojang.datafixers.kinds;

// Replacement for DataFixerUpper's App: a value of kind F applied to A (type marker for codec builders).
public interface App<F, A>
{
}
