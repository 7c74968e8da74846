// Stand-in for Blaze3D's VertexFormat: a named vertex layout with its draw modes; no GPU side.
package com.mojang.blaze3d.vertex;

/**
 * A vertex format known by name only.
 */
public class VertexFormat
{
    private final String name;

    public VertexFormat(String nameIn)
    {
        this.name = nameIn;
    }

    @Override
    public String toString()
    {
        return "VertexFormat[" + this.name + "]";
    }

    /** Primitive modes. */
    public enum Mode
    {
        LINES, LINE_STRIP, DEBUG_LINES, DEBUG_LINE_STRIP, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS
    }
}
