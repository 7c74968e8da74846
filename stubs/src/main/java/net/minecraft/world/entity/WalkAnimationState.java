// Stand-in for Minecraft's WalkAnimationState: the limb swing speed and position of a living entity.
package net.minecraft.world.entity;

/** Limb swing state, advanced each tick from the distance walked. */
public class WalkAnimationState
{
    /** speedOld */
    public float f_267406_;
    private float speed;
    /** position */
    public float f_267358_;

    /** setSpeed */
    public void m_267771_(float speedIn)
    {
        this.speed = speedIn;
    }

    /** update: eases the speed toward the target and advances the position. */
    public void m_267566_(float targetSpeedIn, float factorIn)
    {
        this.f_267406_ = this.speed;
        this.speed += (targetSpeedIn - this.speed) * factorIn;
        this.f_267358_ += this.speed;
    }

    /** speed() */
    public float m_267731_()
    {
        return this.speed;
    }

    /** speed(partialTick) */
    public float m_267711_(float partialTickIn)
    {
        return this.f_267406_ + (this.speed - this.f_267406_) * partialTickIn;
    }

    /** position() */
    public float m_267756_()
    {
        return this.f_267358_;
    }

    /** position(partialTick) */
    public float m_267590_(float partialTickIn)
    {
        return this.f_267358_ - this.speed * (1.0F - partialTickIn);
    }
}
