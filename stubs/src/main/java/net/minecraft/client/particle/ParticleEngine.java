// Stand-in for Minecraft's ParticleEngine: registered particle providers by type, and the live particles they create (ticked, never drawn).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/**
 * Particle providers and live particles.
 */
public class ParticleEngine
{
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;

    /** setLevel */
    public void m_107342_(ClientLevel levelIn)
    {
        this.level = levelIn;
        this.particles.clear();
    }

    /** register(type, provider) */
    public <T extends ParticleOptions> void m_107381_(ParticleType<T> typeIn, ParticleProvider<T> providerIn)
    {
        this.providers.put(typeIn, providerIn);
    }

    /** register(type, sprite registration): the provider gets a one-sprite set for the type. */
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> typeIn, SpriteParticleRegistration<T> registrationIn)
    {
        TextureAtlasSprite sprite = new TextureAtlasSprite(new ResourceLocation("particle/" + Integer.toHexString(System.identityHashCode(typeIn))));
        SpriteSet spriteSet = new SpriteSet()
        {
            @Override
            public TextureAtlasSprite m_5819_(int ageIn, int lifetimeIn)
            {
                return sprite;
            }

            @Override
            public TextureAtlasSprite m_213979_(RandomSource randomIn)
            {
                return sprite;
            }
        };
        this.providers.put(typeIn, registrationIn.m_107419_(spriteSet));
    }

    /** Whether a provider is registered for the type. */
    public boolean hasProvider(ParticleType<?> typeIn)
    {
        return this.providers.containsKey(typeIn);
    }

    /** createParticle: made by the type's provider and kept alive; null without provider or level. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T optionsIn, double xIn, double yIn, double zIn, double xSpeedIn, double ySpeedIn, double zSpeedIn)
    {
        ParticleProvider<T> provider = (ParticleProvider<T>) this.providers.get(optionsIn.m_6012_());
        if (provider == null || this.level == null)
        {
            return null;
        }
        Particle particle = provider.m_6966_(optionsIn, this.level, xIn, yIn, zIn, xSpeedIn, ySpeedIn, zSpeedIn);
        if (particle != null)
        {
            this.particles.add(particle);
        }
        return particle;
    }

    /** tick: ticks every particle and drops the dead ones. */
    public void m_107388_()
    {
        for (Particle particle : new ArrayList<>(this.particles))
        {
            particle.m_5989_();
        }
        this.particles.removeIf(particleIn -> !particleIn.m_107276_());
    }

    /** The live particles. */
    public List<Particle> getParticles()
    {
        return this.particles;
    }

    /** Makes a provider from the sprites of a type. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions>
    {
        /** create */
        ParticleProvider<T> m_107419_(SpriteSet spritesIn);
    }
}
