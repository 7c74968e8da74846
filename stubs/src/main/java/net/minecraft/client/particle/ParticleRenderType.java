// Stand-in for Minecraft's ParticleRenderType: named particle render types.
package net.minecraft.client.particle;

/**
 * How a particle is drawn.
 */
public interface ParticleRenderType
{
    /** PARTICLE_SHEET_OPAQUE */
    ParticleRenderType f_107430_ = new Named("PARTICLE_SHEET_OPAQUE");
    /** PARTICLE_SHEET_TRANSLUCENT */
    ParticleRenderType f_107431_ = new Named("PARTICLE_SHEET_TRANSLUCENT");
    /** PARTICLE_SHEET_LIT */
    ParticleRenderType f_107432_ = new Named("PARTICLE_SHEET_LIT");

    /** A render type known by name. */
    final class Named implements ParticleRenderType
    {
        private final String name;

        Named(String nameIn)
        {
            this.name = nameIn;
        }

        @Override
        public String toString()
        {
            return this.name;
        }
    }
}
