// Stand-in for Minecraft's Packet: a message for a packet listener of type T (only passed around here).
package net.minecraft.network.protocol;

public interface Packet<T>
{
}
