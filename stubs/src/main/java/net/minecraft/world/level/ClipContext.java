// Stand-in for Minecraft's ClipContext: the segment and the block/fluid modes of a ray cast.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext
{
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 fromIn, Vec3 toIn, Block blockIn, Fluid fluidIn, Entity entityIn)
    {
        this.from = fromIn;
        this.to = toIn;
        this.block = blockIn;
        this.fluid = fluidIn;
        this.entity = entityIn;
    }

    /** getFrom */
    public Vec3 m_45702_()
    {
        return this.from;
    }

    /** getTo */
    public Vec3 m_45693_()
    {
        return this.to;
    }

    /** The block mode of this ray. */
    public Block getBlockMode()
    {
        return this.block;
    }

    /** The fluid mode of this ray. */
    public Fluid getFluidMode()
    {
        return this.fluid;
    }

    /** The entity casting the ray (may be null). */
    public Entity getEntity()
    {
        return this.entity;
    }

    /** Which block shapes stop the ray; here every non-air block stops it in every mode. */
    public enum Block
    {
        COLLIDER,
        OUTLINE,
        VISUAL,
        FALLDAMAGE_RESETTING
    }

    /** Which fluids stop the ray. */
    public enum Fluid
    {
        NONE,
        SOURCE_ONLY,
        ANY,
        WATER
    }
}
