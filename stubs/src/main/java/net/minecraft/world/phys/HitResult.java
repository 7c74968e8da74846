// Stand-in for Minecraft's HitResult: where a ray or projectile hit something, and what kind of hit it is.
package net.minecraft.world.phys;

public abstract class HitResult
{
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 locationIn)
    {
        this.f_82445_ = locationIn;
    }

    /** getLocation */
    public Vec3 m_82450_()
    {
        return this.f_82445_;
    }

    /** getType */
    public abstract Type m_6662_();

    /** The kind of hit. */
    public enum Type
    {
        MISS,
        BLOCK,
        ENTITY
    }
}
