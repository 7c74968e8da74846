package net.minecraft.network.protocol;

// Stand-in for Minecraft's Packet: a message for a packet listener of type T (only passed around here).
public interface Packet<T>
{
}
