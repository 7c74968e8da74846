// Stand-in for Blaze3D's Window: the GUI-scaled size (427x240 by default).
package com.mojang.blaze3d.platform;

/**
 * The game window's scaled size.
 */
public class Window
{
    private final int guiScaledWidth;
    private final int guiScaledHeight;

    public Window(int guiScaledWidthIn, int guiScaledHeightIn)
    {
        this.guiScaledWidth = guiScaledWidthIn;
        this.guiScaledHeight = guiScaledHeightIn;
    }

    /** getGuiScaledWidth */
    public int m_85445_()
    {
        return this.guiScaledWidth;
    }

    /** getGuiScaledHeight */
    public int m_85446_()
    {
        return this.guiScaledHeight;
    }
}
