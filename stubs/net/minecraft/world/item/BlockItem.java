// Stand-in for Minecraft's BlockItem: places its block where it is used.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() { return block; }

    public void registerBlocks(Map<Block, Item> map, Item item) { map.put(block, item); }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        BlockPlaceContext place = new BlockPlaceContext(ctx);
        BlockState state = place.getLevel().getBlockState(place.getClickedPos()).canBeReplaced(place) ? block.getStateForPlacement(place) : null;
        if (state == null) return InteractionResult.FAIL;
        place.getLevel().setBlock(place.getClickedPos(), state, Block.UPDATE_ALL);
        block.setPlacedBy(place.getLevel(), place.getClickedPos(), state, place.getPlayer(), ctx.getItemInHand());
        // Always shrinks; Minecraft's consume keeps the stack for a creative player.
        ctx.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
