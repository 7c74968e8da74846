// Replacement for speedscore's MathHelper, written from the mod's calls: random numbers in ranges, clamping and small geometry.
package fr.telberio.speedscore.common.helpers;

import java.util.Random;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Math helpers; ranges of the random helpers include both bounds.
 */
public class MathHelper
{
    public static final Random random = new Random();

    /** A random int in [minIn, maxIn]. */
    public static int randomInt(int minIn, int maxIn)
    {
        if (maxIn <= minIn)
        {
            return minIn;
        }
        return minIn + random.nextInt(maxIn - minIn + 1);
    }

    /** A random float in [minIn, maxIn]. */
    public static float randomFloat(float minIn, float maxIn)
    {
        return maxIn <= minIn ? minIn : minIn + random.nextFloat() * (maxIn - minIn);
    }

    /** A random double in [minIn, maxIn]. */
    public static double randomDouble(double minIn, double maxIn)
    {
        return maxIn <= minIn ? minIn : minIn + random.nextDouble() * (maxIn - minIn);
    }

    public static int clamp(int valueIn, int minIn, int maxIn)
    {
        return Math.max(minIn, Math.min(maxIn, valueIn));
    }

    public static float clamp(float valueIn, float minIn, float maxIn)
    {
        return Math.max(minIn, Math.min(maxIn, valueIn));
    }

    public static double clamp(double valueIn, double minIn, double maxIn)
    {
        return Math.max(minIn, Math.min(maxIn, valueIn));
    }

    /** Squared distance from a point to the nearest point of a box (0 inside). */
    public static double computeSqrtDistPointAABB(Vec3 pointIn, AABB boxIn)
    {
        double dx = Math.max(Math.max(boxIn.f_82288_ - pointIn.f_82479_, 0.0D), pointIn.f_82479_ - boxIn.f_82291_);
        double dy = Math.max(Math.max(boxIn.f_82289_ - pointIn.f_82480_, 0.0D), pointIn.f_82480_ - boxIn.f_82292_);
        double dz = Math.max(Math.max(boxIn.f_82290_ - pointIn.f_82481_, 0.0D), pointIn.f_82481_ - boxIn.f_82293_);
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Whether the segment [startIn, endIn] crosses the box; the entry point is put in
     * intersectionPointOut[0].
     */
    public static boolean doesIntersect(AABB boxIn, Vec3 startIn, Vec3 endIn, Vec3[] intersectionPointOut)
    {
        double[] start = { startIn.f_82479_, startIn.f_82480_, startIn.f_82481_ };
        double[] direction = { endIn.f_82479_ - startIn.f_82479_, endIn.f_82480_ - startIn.f_82480_, endIn.f_82481_ - startIn.f_82481_ };
        double[] min = { boxIn.f_82288_, boxIn.f_82289_, boxIn.f_82290_ };
        double[] max = { boxIn.f_82291_, boxIn.f_82292_, boxIn.f_82293_ };
        double tMin = 0.0D;
        double tMax = 1.0D;
        for (int axis = 0; axis < 3; axis++)
        {
            if (Math.abs(direction[axis]) < 1.0E-9D)
            {
                if (start[axis] < min[axis] || start[axis] > max[axis])
                {
                    return false;
                }
            }
            else
            {
                double t1 = (min[axis] - start[axis]) / direction[axis];
                double t2 = (max[axis] - start[axis]) / direction[axis];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax)
                {
                    return false;
                }
            }
        }
        if (intersectionPointOut != null && intersectionPointOut.length > 0)
        {
            intersectionPointOut[0] = new Vec3(start[0] + direction[0] * tMin, start[1] + direction[1] * tMin, start[2] + direction[2] * tMin);
        }
        return true;
    }
}
