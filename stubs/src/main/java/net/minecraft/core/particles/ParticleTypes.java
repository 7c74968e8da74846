// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod names, registered at class load.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes
{
    /** FLAME */
    public static final SimpleParticleType f_123744_ = register("flame", new SimpleParticleType(false));
    /** SOUL_FIRE_FLAME */
    public static final SimpleParticleType f_123745_ = register("soul_fire_flame", new SimpleParticleType(false));
    /** BLOCK */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>(false, BlockParticleOption.f_123621_)
    {
    });
    /** CLOUD */
    public static final SimpleParticleType f_123796_ = register("cloud", new SimpleParticleType(false));
    /** CRIT */
    public static final SimpleParticleType f_123797_ = register("crit", new SimpleParticleType(false));
    /** DRIPPING_WATER */
    public static final SimpleParticleType f_123803_ = register("dripping_water", new SimpleParticleType(false));
    /** SNOWFLAKE */
    public static final SimpleParticleType f_175821_ = register("snowflake", new SimpleParticleType(false));

    /** Registers a vanilla particle type in the particle type registry (as Minecraft does at class load). */
    private static <T extends ParticleType<?>> T register(String nameIn, T typeIn)
    {
        ResourceLocation id = new ResourceLocation("minecraft", nameIn);
        if (!ForgeRegistries.PARTICLE_TYPES.containsKey(id))
        {
            ForgeRegistries.PARTICLE_TYPES.register(id, typeIn);
        }
        return typeIn;
    }
}
