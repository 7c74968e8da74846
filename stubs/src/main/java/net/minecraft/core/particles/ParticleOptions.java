// Stand-in for Minecraft's ParticleOptions: a particle type plus its parameters, writable to the network.
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;

public interface ParticleOptions
{
    /** getType */
    ParticleType<?> m_6012_();

    /** writeToNetwork */
    void m_7711_(FriendlyByteBuf bufferIn);

    /** Reads the parameters of a particle of a given type back from the network. */
    interface Deserializer<T extends ParticleOptions>
    {
        /** fromNetwork */
        T m_6507_(ParticleType<T> typeIn, FriendlyByteBuf bufferIn);
    }
}
