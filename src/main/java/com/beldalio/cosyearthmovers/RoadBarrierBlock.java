/*
 * Thin road barrier whose state holds a horizontal axis and a Connect value. Placement picks the
 * axis across the player's view and computes Connect from the neighbours. updateShape recomputes
 * Connect whenever a block along that axis changes. Both the outline and the taller collision box
 * are chosen by axis, and only barriers sharing the same axis count as linked.
 */
package com.beldalio.cosyearthmovers;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Road barrier. It keeps an axis and uses the shared {@link Connect} states so same-axis barriers
 * placed one after another link up.
 */
public class RoadBarrierBlock extends Block {
    /** Axis the barrier runs along (and connects with). */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;
    /** Which neighbours to link to along the run. */
    public static final EnumProperty<Connect> CONNECT = Connect.CONNECT;

    /** Slim outline shape. */
    private static final Map<Direction.Axis, VoxelShape> SHAPES = Shapes.rotateHorizontalAxis(
            Block.box(6.0, 0.0, 0.0, 10.0, 15.0, 16.0));
    /** Collision reaches 1.5 blocks high, like a fence. */
    private static final Map<Direction.Axis, VoxelShape> COLLISION = Shapes.rotateHorizontalAxis(
            Block.box(6.0, 0.0, 0.0, 10.0, 24.0, 16.0));

    /**
     * The default state is an X-axis, unlinked (SINGLE) barrier, and placement overrides both
     * values.
     */
    public RoadBarrierBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(this.stateDefinition.any()
                .setValue(AXIS, Direction.Axis.X)
                .setValue(CONNECT, Connect.SINGLE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS, CONNECT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Run perpendicular to the way the player faces.
        BlockState s = this.defaultBlockState().setValue(AXIS, ctx.getHorizontalDirection().getClockWise().getAxis());
        // The axis comes from the clockwise turn of the facing direction; for example, a player
        // facing north gives EAST and so axis X. Connect is computed only after AXIS is set,
        // because connect reads the axis from the state it is given.
        return s.setValue(CONNECT, connect(s, ctx.getLevel(), ctx.getClickedPos()));
    }

    /** Which sides of a barrier link, from same-axis neighbours (so barriers run together). */
    public static Connect connect(BlockState state, BlockGetter level, BlockPos pos) {
        Direction.Axis axis = state.getValue(AXIS);
        // The predicate rejects any non-barrier and any barrier on the other axis, so a crossing
        // barrier next to this one does not link to it.
        return Connect.of(level, pos, Connect.westOfAxis(axis), o -> o.getBlock() instanceof RoadBarrierBlock && o.getValue(AXIS) == axis);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess levelTicks,
                                     BlockPos pos, Direction dir, BlockPos neighbourPos, BlockState neighbourState,
                                     RandomSource random) {
        // Re-link when a same-axis neighbour appears/vanishes along the run.
        if (dir.getAxis() == state.getValue(AXIS)) return state.setValue(CONNECT, connect(state, level, pos));
        return state;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The outline is 4/16 thick and 15/16 tall, while COLLISION is 24/16 tall, so entities are
        // stopped higher than the barrier appears.
        return SHAPES.get(state.getValue(AXIS));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return COLLISION.get(state.getValue(AXIS));
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Returns false for every computation type, so pathfinding never treats the barrier as
        // open.
        return false;
    }
}
