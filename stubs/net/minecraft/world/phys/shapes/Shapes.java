// Stand-in for Minecraft's Shapes: a plain version holding only what Cosy Earthmovers calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {}

    public static VoxelShape empty() { return new VoxelShape(List.of()); }

    public static VoxelShape block() { return new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1))); }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> all = new ArrayList<>(first.boxes());
        for (VoxelShape s : others) all.addAll(s.boxes());
        return new VoxelShape(all);
    }

    /** The shape as given runs along Z; turned a quarter about the block centre it runs along X. */
    public static Map<Direction.Axis, VoxelShape> rotateHorizontalAxis(VoxelShape alongZ) {
        return Map.of(Direction.Axis.Z, alongZ, Direction.Axis.X, new VoxelShape(alongZ.boxes().stream()
                .map(b -> new AABB(b.minZ(), b.minY(), 1 - b.maxX(), b.maxZ(), b.maxY(), 1 - b.minX())).toList()));
    }
}
