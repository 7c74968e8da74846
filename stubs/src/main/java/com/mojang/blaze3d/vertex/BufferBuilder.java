// Stand-in for Blaze3D's BufferBuilder: counts the vertices it is given between begin and end; nothing is uploaded.
package com.mojang.blaze3d.vertex;

/**
 * A vertex builder that only tracks whether it is building and how many vertices it received.
 */
public class BufferBuilder extends DefaultedVertexConsumer
{
    private final int capacity;
    private boolean building;
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private int vertices;

    public BufferBuilder(int capacityIn)
    {
        this.capacity = capacityIn;
    }

    /** begin */
    public void m_166779_(VertexFormat.Mode modeIn, VertexFormat formatIn)
    {
        this.building = true;
        this.mode = modeIn;
        this.format = formatIn;
        this.vertices = 0;
    }

    /** Ends the batch; returns the vertex count drawn. */
    int end()
    {
        this.building = false;
        int count = this.vertices;
        this.vertices = 0;
        return count;
    }

    @Override
    public VertexConsumer m_5483_(double xIn, double yIn, double zIn)
    {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int redIn, int greenIn, int blueIn, int alphaIn)
    {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float uIn, float vIn)
    {
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int uIn, int vIn)
    {
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int uIn, int vIn)
    {
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float xIn, float yIn, float zIn)
    {
        return this;
    }

    @Override
    public void m_5752_()
    {
        this.vertices++;
    }
}
