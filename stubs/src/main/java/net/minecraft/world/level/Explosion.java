// Stand-in for Minecraft's Explosion: damages and pushes the entities in range (no block breaking).
package net.minecraft.world.level;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Damages and pushes the entities in range with Minecraft's
 * falloff (blocks are never broken, every entity is fully exposed).
 */
public class Explosion
{
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;

    public Explosion(Level levelIn, @Nullable Entity sourceIn, double xIn, double yIn, double zIn, float radiusIn)
    {
        this.level = levelIn;
        this.source = sourceIn;
        this.x = xIn;
        this.y = yIn;
        this.z = zIn;
        this.radius = radiusIn;
    }

    /** getIndirectSourceEntity: the living source (the owner of a projectile is not tracked here). */
    @Nullable
    public LivingEntity m_252906_()
    {
        return this.source instanceof LivingEntity living ? living : null;
    }

    /**
     * explode: every entity within twice the radius takes
     * {@code (impact^2 + impact) / 2 * 7 * diameter + 1} damage, impact being {@code 1 - distance / diameter},
     * and is pushed away from the centre by impact.
     */
    public void m_46061_()
    {
        float diameter = this.radius * 2.0F;
        Vec3 center = new Vec3(this.x, this.y, this.z);
        AABB area = new AABB(this.x - diameter - 1.0D, this.y - diameter - 1.0D, this.z - diameter - 1.0D,
                this.x + diameter + 1.0D, this.y + diameter + 1.0D, this.z + diameter + 1.0D);
        List<Entity> entities = this.level.m_45933_(null, area);
        for (Entity entity : entities)
        {
            double distanceRatio = Math.sqrt(entity.m_20182_().m_82557_(center)) / diameter;
            if (distanceRatio > 1.0D)
            {
                continue;
            }
            Vec3 push = new Vec3(entity.m_20185_() - this.x, entity.m_20188_() - this.y, entity.m_20189_() - this.z);
            double impact = 1.0D - distanceRatio;
            entity.m_6469_(this.level.m_269111_().m_269036_(this.source, this.m_252906_()), (float) ((int) ((impact * impact + impact) / 2.0D * 7.0D * diameter + 1.0D)));
            if (push.m_82553_() != 0.0D)
            {
                entity.m_20256_(entity.m_20184_().m_82549_(push.m_82541_().m_82490_(impact)));
            }
        }
    }
}
