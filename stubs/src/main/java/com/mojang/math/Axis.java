// Stand-in for Mojang's Axis: rotations about the six half-axes as joml quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

/**
 * Gives the quaternion of a rotation about one axis direction.
 */
@FunctionalInterface
public interface Axis
{
    /** XN */
    Axis f_252495_ = radiansIn -> new Quaternionf().rotationX(-radiansIn);
    /** XP */
    Axis f_252529_ = radiansIn -> new Quaternionf().rotationX(radiansIn);
    /** YN */
    Axis f_252392_ = radiansIn -> new Quaternionf().rotationY(-radiansIn);
    /** YP */
    Axis f_252436_ = radiansIn -> new Quaternionf().rotationY(radiansIn);
    /** ZN */
    Axis f_252393_ = radiansIn -> new Quaternionf().rotationZ(-radiansIn);
    /** ZP */
    Axis f_252403_ = radiansIn -> new Quaternionf().rotationZ(radiansIn);


    /** rotation (radians) */
    Quaternionf m_252961_(float radiansIn);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degreesIn)
    {
        return this.m_252961_(degreesIn * ((float) Math.PI / 180.0F));
    }
}
