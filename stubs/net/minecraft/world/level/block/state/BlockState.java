// Stand-in for Minecraft's BlockState: a block with its property values, holding only what Cosy Earthmovers and its host call.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.sounds.BlockSoundSet;
import net.minecraft.world.level.block.sounds.BlockSoundSets;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A block plus a map of property values; states are rebuilt on each change and compared by
 * content, not shared as in Minecraft.
 */
public record BlockState(Block block, Map<Property<?>, Object> values) {
    public static final Codec<BlockState> CODEC = new Codec<>() {};

    public Block getBlock() { return block; }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("No property " + p.name + " on " + block);
        return (T) values.get(p);
    }

    public <T, V extends T> BlockState setValue(Property<T> p, V value) {
        getValue(p);
        Map<Property<?>, Object> m = new HashMap<>(values);
        m.put(p, value);
        return new BlockState(block, m);
    }

    public boolean is(Block b) { return block == b; }

    public boolean is(TagKey<Block> tag) { return tag.members().contains(block); }

    /**
     * Only plain air counts, not cave air or void air.
     */
    public boolean isAir() { return block == Blocks.AIR; }

    public boolean canBeReplaced() { return isAir() || block.properties.replaceable; }

    /**
     * Ignores the context; Minecraft also refuses when the held item is this block's own item.
     */
    public boolean canBeReplaced(BlockPlaceContext ctx) { return canBeReplaced(); }

    /**
     * Always empty; no state here is waterlogged.
     */
    public FluidState getFluidState() { return FluidState.EMPTY; }

    public boolean hasBlockEntity() { return block instanceof EntityBlock; }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties.destroyTime; }

    public boolean requiresCorrectToolForDrops() { return block.properties.requiresCorrectTool; }

    public int getLightEmission() { return block.properties.lightLevel.applyAsInt(this); }

    public BlockSoundSet getSounds(LevelReader level) { return BlockSoundSets.get(block.properties.sound); }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return block.getCollisionShape(this, level, pos, ctx);
    }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction dir,
                                  BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return block.updateShape(this, level, ticks, pos, dir, neighborPos, neighborState, random);
    }

    public void onPlace(Level level, BlockPos pos, BlockState old) { block.onPlace(this, level, pos, old, false); }

    public void tick(ServerLevel level, BlockPos pos) { block.tick(this, level, pos, level.random); }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.blockPos(), player, hit);
    }
}
