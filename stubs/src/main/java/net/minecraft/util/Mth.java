// Stand-in for Minecraft's Mth: the maths helpers the mod calls, computed for real.
package net.minecraft.util;

import java.util.UUID;

public final class Mth
{
    private Mth()
    {
    }

    /** sin (argument in radians) */
    public static float m_14031_(float valueIn)
    {
        return (float) Math.sin(valueIn);
    }

    /** cos (argument in radians) */
    public static float m_14089_(float valueIn)
    {
        return (float) Math.cos(valueIn);
    }

    /** sqrt */
    public static float m_14116_(float valueIn)
    {
        return (float) Math.sqrt(valueIn);
    }

    /** floor(double) */
    public static int m_14107_(double valueIn)
    {
        return (int) Math.floor(valueIn);
    }

    /** clamp(float) */
    public static float m_14036_(float valueIn, float minIn, float maxIn)
    {
        return valueIn < minIn ? minIn : Math.min(valueIn, maxIn);
    }

    /** atan2(y, x) */
    public static double m_14136_(double yIn, double xIn)
    {
        return Math.atan2(yIn, xIn);
    }

    /** wrapDegrees: into [-180, 180). */
    public static float m_14177_(float degreesIn)
    {
        float wrapped = degreesIn % 360.0F;
        if (wrapped >= 180.0F)
        {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F)
        {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    /** lerp(float) */
    public static float m_14179_(float deltaIn, float startIn, float endIn)
    {
        return startIn + deltaIn * (endIn - startIn);
    }

    /** lerp(double) */
    public static double m_14139_(double deltaIn, double startIn, double endIn)
    {
        return startIn + deltaIn * (endIn - startIn);
    }

    /** rotLerp: interpolates angles in degrees the short way round. */
    public static float m_14189_(float deltaIn, float startIn, float endIn)
    {
        return startIn + deltaIn * m_14177_(endIn - startIn);
    }

    /** square(double) */
    public static double m_144952_(double valueIn)
    {
        return valueIn * valueIn;
    }

    /** createInsecureUUID: a version 4 UUID from the given source. */
    public static UUID m_216261_(RandomSource randomIn)
    {
        long most = randomIn.m_188505_() & -61441L | 16384L;
        long least = randomIn.m_188505_() & 4611686018427387903L | Long.MIN_VALUE;
        return new UUID(most, least);
    }
}
