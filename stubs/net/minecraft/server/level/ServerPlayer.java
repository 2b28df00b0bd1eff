// Stand-in for Minecraft's ServerPlayer: only what Cosy Earthmovers and its host call.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private Input lastClientInput = Input.EMPTY;

    public ServerPlayer(ServerLevel level) { super(level); }

    public boolean mayInteract(ServerLevel level, BlockPos pos) { return level.mayInteract(this, pos); }

    /**
     * Adventure mode restricts every action here; Minecraft allows what the held item permits.
     */
    public boolean blockActionRestricted(Level level, BlockPos pos, GameType type) { return type == GameType.ADVENTURE || type == GameType.SPECTATOR; }

    public GameType gameMode() { return gameType; }

    public void setGameMode(GameType type) { gameType = type; }

    public Input getLastClientInput() { return lastClientInput; }

    public void setLastClientInput(Input input) { lastClientInput = input; }
}
