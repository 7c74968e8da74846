// Stand-in for Forge's RegisterParticleProvidersEvent: registers particle providers into the client's ParticleEngine.
package net.minecraftforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

/**
 * Particle provider registration (mod bus).
 */
public class RegisterParticleProvidersEvent extends Event
{
    private final ParticleEngine particleEngine;

    /**
     * Forge's version also implements IModBusEvent; this stub only extends Event.
     */
    public RegisterParticleProvidersEvent(ParticleEngine particleEngineIn)
    {
        this.particleEngine = particleEngineIn;
    }

    public <T extends ParticleOptions> void registerSpecial(ParticleType<T> typeIn, ParticleProvider<T> providerIn)
    {
        this.particleEngine.m_107381_(typeIn, providerIn);
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> typeIn, ParticleEngine.SpriteParticleRegistration<T> registrationIn)
    {
        this.particleEngine.m_107378_(typeIn, registrationIn);
    }
}
