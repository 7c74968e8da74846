// Stand-in for Blaze3D's DefaultVertexFormat: the vertex format constants the mod names.
package com.mojang.blaze3d.vertex;

/**
 * Vertex format constants.
 */
public class DefaultVertexFormat
{
    /** POSITION_TEX */
    public static final VertexFormat f_85817_ = new VertexFormat("position_tex");
}
