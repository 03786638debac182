// Stand-in for Blaze3D's PoseStack: a stack of poses that keep only the accumulated scale; no matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    public record Pose(float scaleX, float scaleY, float scaleZ) {
    }

    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(1.0F, 1.0F, 1.0F));
    }

    public void pushPose() {
        poses.push(poses.peek());
    }

    public void popPose() {
        poses.pop();
    }

    public void scale(float x, float y, float z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.scaleX * x, pose.scaleY * y, pose.scaleZ * z));
    }

    public Pose last() {
        return poses.peek();
    }
}
