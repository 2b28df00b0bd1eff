// Stand-in for Minecraft's Vec3: a plain version holding only what Cosy Earthmovers calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Immutable double vector; each operation returns a new Vec3.
 */
public final class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public static final Vec3 ZERO = new Vec3(0, 0, 0);

    public static Vec3 atBottomCenterOf(BlockPos p) { return new Vec3(p.getX() + .5, p.getY(), p.getZ() + .5); }

    public static Vec3 atCenterOf(BlockPos p) { return new Vec3(p.getX() + .5, p.getY() + .5, p.getZ() + .5); }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }

    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }

    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }

    public Vec3 scale(double k) { return new Vec3(x * k, y * k, z * k); }

    public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }

    public double horizontalDistance() { return Math.sqrt(x * x + z * z); }

    public double distanceToSqr(Vec3 v) { Vec3 d = subtract(v); return d.dot(d); }

    public Vec3 yRot(float r) {
        // Exact Math cosine and sine, unlike Minecraft, whose yRot uses Mth's table lookups.
        double c = Math.cos(r), s = Math.sin(r);
        return new Vec3(x * c + z * s, y, z * c - x * s);
    }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
