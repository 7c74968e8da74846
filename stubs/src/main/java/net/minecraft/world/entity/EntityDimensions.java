// Stand-in for Minecraft's EntityDimensions: an entity's width and height, and the box they make at a position.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Width and height of an entity; {@code fixed} sizes ignore scaling.
 */
public class EntityDimensions
{
    /** width */
    public final float f_20377_;
    /** height */
    public final float f_20378_;
    /** fixed */
    public final boolean f_20379_;

    public EntityDimensions(float widthIn, float heightIn, boolean fixedIn)
    {
        this.f_20377_ = widthIn;
        this.f_20378_ = heightIn;
        this.f_20379_ = fixedIn;
    }

    /** scalable */
    public static EntityDimensions m_20395_(float widthIn, float heightIn)
    {
        return new EntityDimensions(widthIn, heightIn, false);
    }

    /** makeBoundingBox(Vec3): the box centred on x/z, standing on y. */
    public AABB m_20393_(Vec3 posIn)
    {
        double halfWidth = this.f_20377_ / 2.0D;
        return new AABB(posIn.f_82479_ - halfWidth, posIn.f_82480_, posIn.f_82481_ - halfWidth,
                posIn.f_82479_ + halfWidth, posIn.f_82480_ + this.f_20378_, posIn.f_82481_ + halfWidth);
    }

    /** scale(width factor, height factor); fixed sizes stay as they are. */
    public EntityDimensions m_20390_(float widthFactorIn, float heightFactorIn)
    {
        return this.f_20379_ || (widthFactorIn == 1.0F && heightFactorIn == 1.0F) ? this
                : new EntityDimensions(this.f_20377_ * widthFactorIn, this.f_20378_ * heightFactorIn, false);
    }

    @Override
    public String toString()
    {
        return "EntityDimensions w=" + this.f_20377_ + ", h=" + this.f_20378_ + ", fixed=" + this.f_20379_;
    }
}
