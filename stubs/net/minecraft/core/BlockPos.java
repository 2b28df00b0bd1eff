// Stand-in for Minecraft's BlockPos: a plain version holding only what Cosy Earthmovers calls.
package net.minecraft.core;

import net.minecraft.util.Mth;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos relative(Direction d) { return offset(d.x, d.y, d.z); }

    public BlockPos above(int n) { return offset(0, n, 0); }

    public BlockPos above() { return above(1); }

    public BlockPos below(int n) { return above(-n); }

    public BlockPos below() { return above(-1); }

    public BlockPos atY(int ny) { return new BlockPos(x, ny, z); }
}
