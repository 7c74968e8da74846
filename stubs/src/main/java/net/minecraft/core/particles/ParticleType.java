// Stand-in for Minecraft's ParticleType: a registered particle kind with its network deserializer.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions>
{
    private final boolean overrideLimiter;
    private final ParticleOptions.Deserializer<T> deserializer;

    protected ParticleType(boolean overrideLimiterIn, ParticleOptions.Deserializer<T> deserializerIn)
    {
        this.overrideLimiter = overrideLimiterIn;
        this.deserializer = deserializerIn;
    }

    /** getDeserializer */
    public ParticleOptions.Deserializer<T> m_123743_()
    {
        return this.deserializer;
    }
}
