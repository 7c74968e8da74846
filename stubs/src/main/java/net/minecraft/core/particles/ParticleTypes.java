package net.minecraft.core.particles;

// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod names.
public class ParticleTypes
{
    /** FLAME */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false);
    /** SOUL_FIRE_FLAME */
    public static final SimpleParticleType f_123745_ = new SimpleParticleType(false);
    /** BLOCK */
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(false, BlockParticleOption.f_123621_)
    {
    };
    /** CLOUD */
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false);
    /** CRIT */
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(false);
    /** DRIPPING_WATER */
    public static final SimpleParticleType f_123803_ = new SimpleParticleType(false);
    /** SNOWFLAKE */
    public static final SimpleParticleType f_175821_ = new SimpleParticleType(false);
}
