// Stand-in for Minecraft's RandomSource: a random number source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource
{
    /** create: a new randomly seeded source. */
    static RandomSource m_216327_()
    {
        return new JavaRandomSource(new Random());
    }

    /** createNewThreadLocalInstance: a new randomly seeded source. */
    static RandomSource m_216343_()
    {
        return new JavaRandomSource(new Random());
    }

    /** nextLong */
    long m_188505_();

    /** nextInt(bound) */
    int m_188503_(int boundIn);

    /** nextFloat: in [0, 1). */
    float m_188501_();

    /** nextDouble: in [0, 1). */
    double m_188500_();

    /** The java.util.Random backed implementation. */
    final class JavaRandomSource implements RandomSource
    {
        private final Random random;

        JavaRandomSource(Random randomIn)
        {
            this.random = randomIn;
        }

        @Override
        public long m_188505_()
        {
            return this.random.nextLong();
        }

        @Override
        public int m_188503_(int boundIn)
        {
            return this.random.nextInt(boundIn);
        }

        @Override
        public float m_188501_()
        {
            return this.random.nextFloat();
        }

        @Override
        public double m_188500_()
        {
            return this.random.nextDouble();
        }
    }
}
