// Stand-in for Minecraft's VoxelShape: a plain list of boxes, holding only what Cosy Earthmovers calls.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public record VoxelShape(List<AABB> boxes) {
    public boolean isEmpty() { return boxes.isEmpty(); }

    /** The box around all parts. */
    public AABB bounds() {
        return boxes.stream().reduce((a, b) -> new AABB(Math.min(a.minX(), b.minX()), Math.min(a.minY(), b.minY()),
                Math.min(a.minZ(), b.minZ()), Math.max(a.maxX(), b.maxX()), Math.max(a.maxY(), b.maxY()),
                Math.max(a.maxZ(), b.maxZ()))).orElseThrow();
    }
}
