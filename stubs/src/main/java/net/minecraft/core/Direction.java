// Stand-in for Minecraft's Direction: the six block faces with their unit steps.
package net.minecraft.core;

import org.joml.Quaternionf;

public enum Direction
{
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepXIn, int stepYIn, int stepZIn)
    {
        this.stepX = stepXIn;
        this.stepY = stepYIn;
        this.stepZ = stepZIn;
    }

    /** getNearest: the face whose normal is closest to the given vector. */
    public static Direction m_122366_(double xIn, double yIn, double zIn)
    {
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction direction : values())
        {
            double dot = xIn * direction.stepX + yIn * direction.stepY + zIn * direction.stepZ;
            if (dot > bestDot)
            {
                bestDot = dot;
                best = direction;
            }
        }
        return best;
    }

    /** getStepX */
    public int m_122429_()
    {
        return this.stepX;
    }

    /** getStepY */
    public int m_122430_()
    {
        return this.stepY;
    }

    /** getStepZ */
    public int m_122431_()
    {
        return this.stepZ;
    }

    /** getRotation: the rotation turning the up vector onto this face's normal. */
    public Quaternionf m_253075_()
    {
        return switch (this)
        {
            case DOWN -> new Quaternionf().rotationX((float) Math.PI);
            case UP -> new Quaternionf();
            case NORTH -> new Quaternionf().rotationXYZ((float) (Math.PI / 2), 0.0F, (float) Math.PI);
            case SOUTH -> new Quaternionf().rotationX((float) (Math.PI / 2));
            case WEST -> new Quaternionf().rotationXYZ((float) (Math.PI / 2), 0.0F, (float) (Math.PI / 2));
            case EAST -> new Quaternionf().rotationXYZ((float) (Math.PI / 2), 0.0F, (float) (-Math.PI / 2));
        };
    }
}
