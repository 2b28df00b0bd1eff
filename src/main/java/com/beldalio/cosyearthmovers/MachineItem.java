/*
 * Item that spawns a MachineEntity of its fixed type and paint next to the block face the player
 * clicks. useOn builds the entity, positions it and checks for room on both client and server.
 * Only the server then checks permission, adds the entity, raises a placement game event and uses
 * up one item. The tooltip shows a line for the machine type and a shared controls line.
 */
package com.beldalio.cosyearthmovers;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/**
 * Using one places a machine of its type and paint.
 */
public class MachineItem extends Item {

    private final MachineType type;
    private final Paint paint;

    public MachineItem(MachineType type, Paint paint, Properties props) {
        super(props);
        this.type = type;
        this.paint = paint;
    }

    public MachineType type() {
        return type;
    }

    public Paint paint() {
        return paint;
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        // The machine goes in the block next to the clicked face and stands on the bottom centre
        // of that block.
        BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
        Vec3 at = Vec3.atBottomCenterOf(pos);

        // The entity type comes from the map filled at class load; if create returns null, the use
        // fails.
        MachineEntity machine = CosyEarthmovers.ENTITY_TYPES.get(type).create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        if (machine == null) {
            return InteractionResult.FAIL;
        }
        machine.setPaint(paint);
        Player player = ctx.getPlayer();
        // Yaw copies the player's facing, or 0 with no player; positioning comes before the
        // collision test, which reads the moved bounding box.
        machine.snapTo(at.x, at.y, at.z, player == null ? 0 : player.getYRot(), 0);

        // Runs on both sides; the no-room message goes only to a player who is present.
        if (!level.noCollision(machine, machine.getBoundingBox())) {
            if (player != null) {
                Out.tell(player, "no_room");
            }
            return InteractionResult.FAIL;
        }

        // On the client the permission check and spawn are skipped and the use reports success;
        // only the server world gets the entity and spends the item.
        if (level instanceof ServerLevel server) {
            // Placing needs the same permission as changing the block there.
            if (!Dig.mayChange(server, pos, player)) {
                return InteractionResult.FAIL;
            }
            server.addFreshEntity(machine);
            server.gameEvent(player, GameEvent.ENTITY_PLACE, at);
            ctx.getItemInHand().consume(1, player);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> builder, TooltipFlag flag) {
        // The first key is built from the type id, giving one grey line per machine type above the
        // darker controls line.
        builder.accept(Component.translatable("tooltip.cosyearthmovers." + type.id()).withStyle(ChatFormatting.GRAY));
        builder.accept(Component.translatable("tooltip.cosyearthmovers.controls").withStyle(ChatFormatting.DARK_GRAY));
    }
}
