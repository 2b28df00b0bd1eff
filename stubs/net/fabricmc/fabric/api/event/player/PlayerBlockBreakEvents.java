// Stand-in for Fabric API's PlayerBlockBreakEvents: only what Cosy Earthmovers calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class PlayerBlockBreakEvents {
    /** Any listener returning false cancels the break. */
    public static final Event<Before> BEFORE = new Event<>(ls -> (w, p, pos, s, be) -> ls.stream().allMatch(l -> l.beforeBlockBreak(w, p, pos, s, be)));
    public static final Event<After> AFTER = new Event<>(ls -> (w, p, pos, s, be) -> ls.forEach(l -> l.afterBlockBreak(w, p, pos, s, be)));
    public static final Event<Canceled> CANCELED = new Event<>(ls -> (w, p, pos, s, be) -> ls.forEach(l -> l.onBlockBreakCanceled(w, p, pos, s, be)));

    private PlayerBlockBreakEvents() {}

    public interface Before {
        boolean beforeBlockBreak(Level world, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }

    public interface After {
        void afterBlockBreak(Level world, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }

    public interface Canceled {
        void onBlockBreakCanceled(Level world, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }
}
