// Stand-in for the straight-line InterpolationHandler Cosy Earthmovers asks for.
package net.minecraft.world.entity;

public class LinearInterpolationHandler extends InterpolationHandler {
    private LinearInterpolationHandler(Entity entity, int steps) { super(entity, steps); }

    public static LinearInterpolationHandler create(Entity entity, int steps) { return new LinearInterpolationHandler(entity, steps); }
}
