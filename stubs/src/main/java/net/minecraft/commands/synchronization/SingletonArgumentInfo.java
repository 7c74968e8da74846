// Stand-in for Minecraft's SingletonArgumentInfo: the description of an argument type without parameters, able to make the argument again.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

/**
 * Describes an argument type that has a single form, made by a supplier.
 */
public class SingletonArgumentInfo<A extends ArgumentType<?>> implements ArgumentTypeInfo<A, SingletonArgumentInfo<A>>
{
    private final Supplier<A> constructor;

    private SingletonArgumentInfo(Supplier<A> constructorIn)
    {
        this.constructor = constructorIn;
    }

    /** contextFree */
    public static <T extends ArgumentType<?>> SingletonArgumentInfo<T> m_235451_(Supplier<T> constructorIn)
    {
        return new SingletonArgumentInfo<>(constructorIn);
    }
}
