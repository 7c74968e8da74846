// Stand-in for Minecraft's SimpleParticleType: a particle type without parameters, its own options.
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions
{
    private static final ParticleOptions.Deserializer<SimpleParticleType> DESERIALIZER = (typeIn, bufferIn) -> (SimpleParticleType) typeIn;

    public SimpleParticleType(boolean overrideLimiterIn)
    {
        super(overrideLimiterIn, DESERIALIZER);
    }

    @Override
    public SimpleParticleType m_6012_()
    {
        return this;
    }

    @Override
    public void m_7711_(FriendlyByteBuf bufferIn)
    {
    }
}
