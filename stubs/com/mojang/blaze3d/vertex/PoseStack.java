// Stand-in for Mojang's PoseStack: a plain stack of JOML matrices, holding only what Cosy Earthmovers calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.math.Axis;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>(java.util.List.of(new Matrix4f()));

    public Matrix4f last() { return poses.peek(); }

    public void pushPose() { poses.push(new Matrix4f(last())); }

    public void popPose() { poses.pop(); }

    public void translate(float x, float y, float z) { last().translate(x, y, z); }

    public void rotateDegrees(Axis axis, float deg) { last().rotate((float) Math.toRadians(deg), axis.x, axis.y, axis.z); }

    public void scale(float x, float y, float z) { last().scale(x, y, z); }
}
