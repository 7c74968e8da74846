// Stand-in for Minecraft's ProjectileUtil: finds the nearest entity a segment passes through.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Ray helpers for projectiles and reach checks. */
public final class ProjectileUtil
{
    private ProjectileUtil()
    {
    }

    /**
     * getEntityHitResult: among the entities in the box accepted by the filter (the shooter and
     * its vehicle aside), the nearest one whose box the segment start-end enters within the squared
     * distance; an entity whose box holds the start is hit at the start.
     */
    @Nullable
    public static EntityHitResult m_37287_(Entity shooterIn, Vec3 startIn, Vec3 endIn, AABB boxIn, Predicate<Entity> filterIn, double maxDistanceSqrIn)
    {
        double best = maxDistanceSqrIn;
        Entity bestEntity = null;
        Vec3 bestLocation = null;
        for (Entity entity : shooterIn.m_9236_().m_6249_(shooterIn, boxIn, filterIn))
        {
            AABB entityBox = entity.m_20191_().m_82400_(0.3D);
            if (entityBox.m_82390_(startIn))
            {
                if (best >= 0.0D)
                {
                    bestEntity = entity;
                    bestLocation = startIn;
                    best = 0.0D;
                }
                continue;
            }
            var clip = entityBox.m_82371_(startIn, endIn);
            if (clip.isPresent())
            {
                double distance = startIn.m_82557_(clip.get());
                if (distance < best || best == 0.0D && bestEntity == null)
                {
                    bestEntity = entity;
                    bestLocation = clip.get();
                    best = distance;
                }
            }
        }
        return bestEntity == null ? null : new EntityHitResult(bestEntity, bestLocation);
    }
}
