// Stand-in for Minecraft's BlockBehaviour: the overridable block hooks and settings Cosy Earthmovers uses.
package net.minecraft.world.level.block.state;

import java.util.function.Function;
import java.util.function.ToIntFunction;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.sounds.BlockSoundSet;
import net.minecraft.world.level.block.sounds.BlockSoundSets;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Block hooks with plain defaults; several setting methods only return the builder and keep
 * nothing.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /**
     * Ignores the factory and returns an empty codec, unlike Minecraft's codec built from the
     * properties.
     */
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return new MapCodec<>() {}; }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.block(); }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return properties.hasCollision ? getShape(state, level, pos, ctx) : Shapes.empty();
    }

    /**
     * Always true here; Minecraft's default depends on the path type and the block's collision
     * shape.
     */
    protected boolean isPathfindable(BlockState state, PathComputationType type) { return true; }

    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
                                     Direction dir, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return state;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    public static class Properties {
        float destroyTime;
        boolean requiresCorrectTool;
        boolean replaceable;
        boolean hasCollision = true;
        ResourceKey<BlockSoundSet> sound = BlockSoundSets.STONE;
        ToIntFunction<BlockState> lightLevel = s -> 0;
        public ResourceKey<Block> id;

        public static Properties of() { return new Properties(); }

        public Properties mapColor(MapColor colour) { return this; }

        /**
         * Sets hardness only; Minecraft's version also sets explosion resistance.
         */
        public Properties strength(float strength) { this.destroyTime = strength; return this; }

        public Properties sound(ResourceKey<BlockSoundSet> sound) { this.sound = sound; return this; }

        public Properties noOcclusion() { return this; }

        public Properties noCollission() { this.hasCollision = false; return this; }

        public Properties replaceable() { this.replaceable = true; return this; }

        public Properties requiresCorrectToolForDrops() { this.requiresCorrectTool = true; return this; }

        public Properties pushReaction(PushReaction reaction) { return this; }

        public Properties lightLevel(ToIntFunction<BlockState> light) { this.lightLevel = light; return this; }

        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
    }
}
