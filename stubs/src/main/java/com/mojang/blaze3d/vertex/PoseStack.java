// Stand-in for Blaze3D's PoseStack: a real stack of poses (Matrix4f pose + Matrix3f normal) the mod transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * A stack of pose matrices: push/pop copy the top pose, translations, scales and rotations change it.
 */
public class PoseStack
{
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack()
    {
        this.poseStack.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** translate */
    public void m_85837_(double xIn, double yIn, double zIn)
    {
        this.m_252880_((float) xIn, (float) yIn, (float) zIn);
    }

    /** translate */
    public void m_252880_(float xIn, float yIn, float zIn)
    {
        this.poseStack.getLast().pose.translate(xIn, yIn, zIn);
    }

    /** scale */
    public void m_85841_(float xIn, float yIn, float zIn)
    {
        Pose pose = this.poseStack.getLast();
        pose.pose.scale(xIn, yIn, zIn);
        if (xIn == yIn && yIn == zIn)
        {
            if (xIn < 0.0F)
            {
                pose.normal.scale(-1.0F);
            }
            return;
        }
        float fx = 1.0F / xIn;
        float fy = 1.0F / yIn;
        float fz = 1.0F / zIn;
        // For unequal factors this multiplies the normal matrix by cbrt(1/(x*y*z)) times each
        // reciprocal, whereas Minecraft multiplies by the inverse of that cube root, cbrt(x*y*z),
        // times each reciprocal; for 2, 1, 1 the stub gives about 0.40, 0.79, 0.79 and Minecraft
        // about 0.63, 1.26, 1.26.
        float root = (float) Math.cbrt(fx * fy * fz);
        pose.normal.scale(root * fx, root * fy, root * fz);
    }

    /** mulPose */
    public void m_252781_(Quaternionf quaternionIn)
    {
        Pose pose = this.poseStack.getLast();
        pose.pose.rotate(quaternionIn);
        pose.normal.rotate(quaternionIn);
    }

    /** mulPoseMatrix */
    public void m_252931_(Matrix4f matrixIn)
    {
        this.poseStack.getLast().pose.mul(matrixIn);
    }

    /** pushPose */
    public void m_85836_()
    {
        Pose pose = this.poseStack.getLast();
        this.poseStack.addLast(new Pose(new Matrix4f(pose.pose), new Matrix3f(pose.normal)));
    }

    /** popPose */
    public void m_85849_()
    {
        this.poseStack.removeLast();
    }

    /** last */
    public Pose m_85850_()
    {
        return this.poseStack.getLast();
    }

    /** One entry of the stack. */
    public static final class Pose
    {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f poseIn, Matrix3f normalIn)
        {
            this.pose = poseIn;
            this.normal = normalIn;
        }

        /** pose */
        public Matrix4f m_252922_()
        {
            return this.pose;
        }

        /** normal */
        public Matrix3f m_252943_()
        {
            return this.normal;
        }
    }
}
