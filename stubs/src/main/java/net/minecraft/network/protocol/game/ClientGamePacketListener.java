package net.minecraft.network.protocol.game;

// Stand-in for Minecraft's ClientGamePacketListener: the client side receiving game packets (type marker only).
public interface ClientGamePacketListener
{
}
