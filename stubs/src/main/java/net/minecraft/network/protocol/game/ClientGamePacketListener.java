// Stand-in for Minecraft's ClientGamePacketListener: the client side receiving game packets (type marker only).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener
{
}
