// Stand-in for Blaze3D's Lighting: GUI/entity lighting presets, no-ops without a renderer.
package com.mojang.blaze3d.platform;

/**
 * Lighting presets (no-ops).
 */
public class Lighting
{
    /** setupForEntityInInventory */
    public static void m_166384_()
    {
    }

    /** setupFor3DItems */
    public static void m_84931_()
    {
    }
}
