// Stand-in for Minecraft's Direction: a plain version holding only what Cosy Earthmovers calls.
package net.minecraft.core;

import net.minecraft.util.Mth;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** The horizontal direction a yaw looks along: 0 is SOUTH, 90 is WEST. */
    public static Direction fromYRot(double yaw) { return new Direction[] { SOUTH, WEST, NORTH, EAST }[Mth.floor(yaw / 90 + 0.5) & 3]; }

    public Direction getClockWise() { return fromYRot(fromYRot(this) + 90); }

    public Direction getCounterClockWise() { return fromYRot(fromYRot(this) - 90); }

    private static int fromYRot(Direction d) { return d == SOUTH ? 0 : d == WEST ? 90 : d == NORTH ? 180 : 270; }

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }

    public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }

    public enum Axis { X, Y, Z }
}
