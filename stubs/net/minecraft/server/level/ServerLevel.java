// Stand-in for Minecraft's ServerLevel: the server world, which the host ticks.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    public void gameEvent(Entity by, GameEvent event, Vec3 at) {}

    /** One game tick: due block ticks, then every entity. */
    public void tick() {
        gameTime++;
        for (BlockPos p : List.copyOf(ticks.keySet())) {
            if (ticks.get(p) <= gameTime) {
                ticks.remove(p);
                getBlockState(p).tick(this, p);
            }
        }
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved() && e.getVehicle() == null) e.tick();
        }
    }
}
