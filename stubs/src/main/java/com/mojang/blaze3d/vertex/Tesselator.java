// Stand-in for Blaze3D's Tesselator: the shared buffer builder; end() closes the batch without drawing.
package com.mojang.blaze3d.vertex;

/**
 * Holds one {@link BufferBuilder}.
 */
public class Tesselator
{
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(2097152);

    /** getInstance */
    public static Tesselator m_85913_()
    {
        return INSTANCE;
    }

    /** getBuilder */
    public BufferBuilder m_85915_()
    {
        return this.builder;
    }

    /** end: closes the batch (no drawing). */
    public void m_85914_()
    {
        this.builder.end();
    }
}
