// Stand-in for Minecraft's ClientboundStopSoundPacket: tells a client to stop a sound (name and/or source, null = any).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener>
{
    private final ResourceLocation name;
    private final SoundSource source;

    public ClientboundStopSoundPacket(ResourceLocation nameIn, SoundSource sourceIn)
    {
        this.name = nameIn;
        this.source = sourceIn;
    }

    @Override
    public String toString()
    {
        return "ClientboundStopSoundPacket[" + this.name + ", " + this.source + "]";
    }
}
