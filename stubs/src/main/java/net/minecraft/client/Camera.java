// Stand-in for Minecraft's Camera: the render camera's position and pitch (at the origin, level).
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/**
 * The render camera.
 */
public class Camera
{
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private float xRot;

    /** getPosition */
    public Vec3 m_90583_()
    {
        return this.position;
    }

    /** getXRot */
    public float m_90589_()
    {
        return this.xRot;
    }
}
