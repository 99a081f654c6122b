// Stand-in of the transform stack: translation and scale only (rotations are kept but not applied).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    public record Rotation(float x, float y, float z, float w) { }

    public static class Pose {
        public float x, y, z, scaleX = 1, scaleY = 1, scaleZ = 1;
        public Rotation rotation = new Rotation(0, 0, 0, 1);

        Pose copy() {
            Pose p = new Pose();
            p.x = x; p.y = y; p.z = z;
            p.scaleX = scaleX; p.scaleY = scaleY; p.scaleZ = scaleZ;
            p.rotation = rotation;
            return p;
        }

        public Pose pose() {
            return this;
        }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose());
    }

    public Pose last() {
        return stack.peek();
    }

    public void pushPose() {
        stack.push(last().copy());
    }

    public void popPose() {
        if (stack.size() > 1) stack.pop();
    }

    public void translate(double x, double y, double z) {
        Pose p = last();
        p.x += p.scaleX * x;
        p.y += p.scaleY * y;
        p.z += p.scaleZ * z;
    }

    public void scale(float x, float y, float z) {
        Pose p = last();
        p.scaleX *= x;
        p.scaleY *= y;
        p.scaleZ *= z;
    }

    /**
     * Replaces the rotation instead of composing it, unlike Minecraft's PoseStack, which
     * multiplies the new rotation into the pose.
     */
    public void mulPose(Rotation rotation) {
        last().rotation = rotation;
    }
}
