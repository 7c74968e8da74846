// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; vanilla packets sent to it are kept, not transmitted.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

/**
 * The server side of a player's connection. There is no network here: sent packets are recorded.
 */
public class ServerGamePacketListenerImpl
{
    private final List<Packet<?>> sentPackets = new ArrayList<>();

    /** send */
    public void m_9829_(Packet<?> packetIn)
    {
        this.sentPackets.add(packetIn);
    }

    /** The packets sent so far, oldest first. */
    public List<Packet<?>> getSentPackets()
    {
        return this.sentPackets;
    }
}
