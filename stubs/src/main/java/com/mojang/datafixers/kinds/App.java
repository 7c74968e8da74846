// Replacement for DataFixerUpper's App: a value of kind F applied to A (type marker for codec builders).
package com.mojang.datafixers.kinds;

public interface App<F, A>
{
}
