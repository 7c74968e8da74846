// Stand-in for Minecraft's ArgumentTypeInfos: binds argument classes to their registered descriptions.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.HashMap;
import java.util.Map;

/**
 * Which ArgumentTypeInfo describes each argument class.
 */
public class ArgumentTypeInfos
{
    private static final Map<Class<?>, ArgumentTypeInfo<?, ?>> BY_CLASS = new HashMap<>();

    /**
     * Forge's registerByClass: binds argumentClassIn to infoIn and returns infoIn.
     */
    public static synchronized <A extends ArgumentType<?>, T, I extends ArgumentTypeInfo<A, T>> I registerByClass(Class<A> argumentClassIn, I infoIn)
    {
        BY_CLASS.put(argumentClassIn, infoIn);
        return infoIn;
    }
}
