// Stand-in for Blaze3D's Blaze3D: the render clock in seconds.
package com.mojang.blaze3d;

/**
 * Render clock.
 */
public class Blaze3D
{
    /** getTime: seconds since an arbitrary origin. */
    public static double m_83640_()
    {
        return System.nanoTime() / 1.0E9D;
    }
}
