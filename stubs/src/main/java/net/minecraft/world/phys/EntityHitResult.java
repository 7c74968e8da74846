// Stand-in for Minecraft's EntityHitResult: a hit on an entity at a location.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult
{
    private final Entity entity;

    public EntityHitResult(Entity entityIn, Vec3 locationIn)
    {
        super(locationIn);
        this.entity = entityIn;
    }

    /** getEntity */
    public Entity m_82443_()
    {
        return this.entity;
    }

    @Override
    public Type m_6662_()
    {
        return Type.ENTITY;
    }
}
