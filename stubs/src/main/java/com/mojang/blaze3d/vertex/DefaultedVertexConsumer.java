// Stand-in for Blaze3D's DefaultedVertexConsumer: a vertex consumer base that keeps a default colour.
package com.mojang.blaze3d.vertex;

/**
 * Keeps the default colour set by {@link #m_7404_}; subclasses read it from the protected fields.
 */
public abstract class DefaultedVertexConsumer implements VertexConsumer
{
    protected boolean f_85824_;
    protected int f_85825_ = 255;
    protected int f_85826_ = 255;
    protected int f_85827_ = 255;
    protected int f_85828_ = 255;

    @Override
    public void m_7404_(int redIn, int greenIn, int blueIn, int alphaIn)
    {
        this.f_85825_ = redIn;
        this.f_85826_ = greenIn;
        this.f_85827_ = blueIn;
        this.f_85828_ = alphaIn;
        this.f_85824_ = true;
    }

    @Override
    public void m_141991_()
    {
        this.f_85824_ = false;
    }
}
