// Stand-in for Minecraft's PoseStack: a stack of JOML pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85837_(double x, double y, double z) {   // translate
        stack.getLast().pose.translate((float) x, (float) y, (float) z);
    }

    public void m_85841_(float x, float y, float z) {       // scale
        Pose p = stack.getLast();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) p.normal.scale(-1.0F);
        } else {
            // Unlike Minecraft, which also multiplies these inverse scales by the inverse cube
            // root of their product, this stub scales the normal matrix by the plain inverses.
            p.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        }
    }

    public void m_252781_(Quaternionf rotation) {           // mulPose
        Pose p = stack.getLast();
        p.pose.rotate(rotation);
        p.normal.rotate(rotation);
    }

    public void m_85836_() {                                 // pushPose
        Pose p = stack.getLast();
        stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    public void m_85849_() {                                 // popPose
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.removeLast();
    }

    public Pose m_85850_() { return stack.getLast(); }       // last

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() { return pose; }    // pose
    }
}
