/*
 * What the mod hands to players: a translatable message under message.cosyearthmovers, shown above
 * the hotbar, and items, which go to the inventory or drop where the inventory is full.
 */
package com.beldalio.cosyearthmovers;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Messages and items for players. */
public final class Out {

    private Out() {}

    /** Tell the player message.cosyearthmovers.{@code key}; no player, no message. */
    public static void tell(@Nullable Player player, String key, Object... args) {
        if (player != null) {
            player.displayClientMessage(Component.translatable("message." + CosyEarthmovers.MOD_ID + "." + key, args), true);
        }
    }

    /** Give the stack to the player, or drop what does not fit at the centre of {@code at}. */
    public static void give(Player player, ItemStack stack, ServerLevel level, BlockPos at) {
        player.getInventory().add(stack);
        if (!stack.isEmpty()) {
            Vec3 c = Vec3.atCenterOf(at);
            level.addFreshEntity(new ItemEntity(level, c.x, c.y, c.z, stack, 0.0D, 0.1D, 0.0D));
        }
    }
}
