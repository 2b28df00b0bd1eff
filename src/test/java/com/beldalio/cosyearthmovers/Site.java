/*
 * Test fixture: the mod initialised once, and a flat dirt site (surface at y 64, x and z from -8 to
 * 8) with a server player standing by.
 */
package com.beldalio.cosyearthmovers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

final class Site {
    static {
        new CosyEarthmovers().onInitialize();
    }

    final ServerLevel level = new ServerLevel();
    final ServerPlayer player = new ServerPlayer(level);

    Site() {
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++)
                for (int y = 58; y < 64; y++)
                    set(new BlockPos(x, y, z), Blocks.DIRT.defaultBlockState());
        player.snapTo(0.5, 64, -4.5, 0, 0);
        level.addFreshEntity(player);
    }

    void set(BlockPos pos, BlockState state) {
        level.setBlock(pos, state, Block.UPDATE_ALL);
    }

    Block block(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    /** A machine at (0.5, 64, 0.5) facing +Z. */
    MachineEntity machine(MachineType type) {
        MachineEntity m = CosyEarthmovers.ENTITY_TYPES.get(type).create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        m.snapTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(m);
        return m;
    }

    /** A machine with the player in the seat. */
    MachineEntity driven(MachineType type) {
        MachineEntity m = machine(type);
        player.startRiding(m);
        return m;
    }

    /** Holds the keys for {@code ticks} game ticks, with forward also pushing the player's move input. */
    void hold(boolean forward, boolean jump, boolean sprint, int ticks) {
        player.setLastClientInput(new Input(forward, false, false, false, jump, false, sprint));
        player.zza = forward ? 1 : 0;
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** The message keys the player was told, without the message.cosyearthmovers. prefix. */
    String told() {
        return player.messages.isEmpty() ? "" : player.messages.getLast().key().substring("message.cosyearthmovers.".length());
    }

    static ItemStack dirt(int n) {
        return new ItemStack(Items.DIRT, n);
    }
}
