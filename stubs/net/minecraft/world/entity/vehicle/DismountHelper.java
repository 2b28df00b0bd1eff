// Stand-in for Minecraft's DismountHelper: a spot is safe where the entity fits and something solid is below.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class DismountHelper {
    private DismountHelper() {}

    public static Vec3 findSafeDismountLocation(EntityType<?> type, Level level, BlockPos pos, boolean checkBelow) {
        Vec3 at = Vec3.atBottomCenterOf(pos);
        boolean floor = !level.getBlockState(pos.below()).getCollisionShape(level, pos.below(), CollisionContext.empty()).isEmpty();
        return floor && level.noCollision(null, type.getDimensions().makeBoundingBox(at)) ? at : null;
    }
}
