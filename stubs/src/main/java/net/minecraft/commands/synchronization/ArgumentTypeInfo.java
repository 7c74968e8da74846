// Stand-in for Minecraft's ArgumentTypeInfo: describes an argument type so command trees can name it (no network form here).
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

/**
 * The registered description of argument type A; T is its template kind.
 */
public interface ArgumentTypeInfo<A extends ArgumentType<?>, T>
{
}
