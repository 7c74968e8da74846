// Stand-in for Minecraft's ParticleProvider: creates a particle for particle options.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

/**
 * Particle factory.
 */
public interface ParticleProvider<T extends ParticleOptions>
{
    /** createParticle */
    Particle m_6966_(T typeIn, ClientLevel levelIn, double xIn, double yIn, double zIn, double xSpeedIn, double ySpeedIn, double zSpeedIn);
}
