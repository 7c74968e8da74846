// Stand-in for Minecraft's HumanoidArm: left or right arm.
package net.minecraft.world.entity;

/** Left or right arm. */
public enum HumanoidArm
{
    LEFT,
    RIGHT;

    /** getOpposite */
    public HumanoidArm m_20828_()
    {
        return this == LEFT ? RIGHT : LEFT;
    }
}
