/*
 * Four-block site office built from one block type, with each part marked by HALF (lower or upper)
 * and RIGHT (left or right column). Placement checks the three extra cells, and setPlacedBy then
 * fills them. After that, each part watches its vertical and horizontal partner in updateShape and
 * turns to air when the partner no longer matches, so losing one part removes the whole office.
 * Only the lower left part gets a block entity, and mainPos lets every part find it.
 */
package com.beldalio.cosyearthmovers;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/** Site office: two blocks wide and two tall; the lower left part is the main one holding the block entity. */
public class SiteOfficeBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;
    public static final BooleanProperty RIGHT = BooleanProperty.create("right");
    public static final MapCodec<SiteOfficeBlock> CODEC = simpleCodec(SiteOfficeBlock::new);

    public SiteOfficeBlock(BlockBehaviour.Properties props) {
        super(props);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(HALF, DoubleBlockHalf.LOWER)
                .setValue(RIGHT, false));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HALF, RIGHT);
    }

    /** Right direction when facing {@code facing}. */
    public static Direction rightOf(Direction facing) {
        // For example, a block facing SOUTH has its right column to the EAST, which is the
        // right-hand side of a player looking north at its front.
        return facing.getCounterClockWise();
    }

    public static boolean isMain(BlockState state) {
        // True for exactly one of the four parts, the lower left.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER && !state.getValue(RIGHT);
    }

    public static BlockPos mainPos(BlockState state, BlockPos pos) {
        // Steps down from an upper part, then back against the right direction from a right part.
        // For example, when facing SOUTH, the upper right part at x+1,y+1 maps to the lower left
        // at x,y.
        BlockPos ground = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
        return state.getValue(RIGHT) ? ground.relative(rightOf(state.getValue(FACING)).getOpposite()) : ground;
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // Facing is the opposite of the player's direction, so the front faces the player.
        Direction facing = context.getHorizontalDirection().getOpposite();
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();
        BlockPos right = pos.relative(rightOf(facing));
        // Equivalent to pos.getY() >= getMaxY(), so placement is refused when the upper part would
        // land above getMaxY().
        if (pos.getY() + 1 >= level.getMaxY() + 1) return null;
        // Each of the other three cells must be replaceable and inside the world border; any
        // failure returns null, so nothing is placed.
        for (BlockPos p : new BlockPos[]{pos.above(), right, right.above()}) {
            if (!level.getBlockState(p).canBeReplaced(context) || !level.getWorldBorder().isWithinBounds(p))
                return null;
        }
        return this.defaultBlockState().setValue(FACING, facing);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity by, ItemStack stack) {
        // The incoming state is the main part's state, so the other three parts are built from it
        // by setting HALF and RIGHT.
        BlockPos right = pos.relative(rightOf(state.getValue(FACING)));
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
        level.setBlock(right, state.setValue(RIGHT, true), Block.UPDATE_ALL);
        level.setBlock(right.above(), state.setValue(RIGHT, true).setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                                     BlockPos pos, Direction dir, BlockPos neighborPos, BlockState neighborState,
                                     RandomSource random) {
        Direction facing = state.getValue(FACING);
        Direction vertical = state.getValue(HALF) == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN;
        Direction horizontal = state.getValue(RIGHT) ? rightOf(facing).getOpposite() : rightOf(facing);
        // A lower part checks above and an upper part checks below; the partner must be this block
        // with the same facing and column but the other half.
        if (dir == vertical) {
            boolean keep = neighborState.is(this) && neighborState.getValue(FACING) == facing
                    && neighborState.getValue(HALF) != state.getValue(HALF)
                    && neighborState.getValue(RIGHT) == state.getValue(RIGHT);
            return keep ? state : Blocks.AIR.defaultBlockState();
        }
        // A left part checks toward its right and a right part checks back toward its left; the
        // partner must share facing and half but sit in the other column. Changes on any other
        // side keep the state.
        if (dir == horizontal) {
            boolean keep = neighborState.is(this) && neighborState.getValue(FACING) == facing
                    && neighborState.getValue(HALF) == state.getValue(HALF)
                    && neighborState.getValue(RIGHT) != state.getValue(RIGHT);
            return keep ? state : Blocks.AIR.defaultBlockState();
        }
        return state;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // On the server, when a player who prevents drops breaks a part other than the main one,
        // the main part is removed here directly, with a level event carrying its state id,
        // instead of waiting for the updateShape chain.
        if (!level.isClientSide() && player.preventsBlockDrops() && !isMain(state)) {
            BlockPos main = mainPos(state, pos);
            BlockState mainState = level.getBlockState(main);
            if (mainState.is(this)) {
                level.setBlock(main, Blocks.AIR.defaultBlockState(), 35);
                level.levelEvent(player, 2001, main, Block.getId(mainState));
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Other parts get no block entity, so anything that needs the office's data must go
        // through mainPos.
        return isMain(state) ? new SiteOfficeBlockEntity(pos, state) : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level instanceof ServerLevel serverLevel
                && serverLevel.getBlockEntity(mainPos(state, pos)) instanceof SiteOfficeBlockEntity office) {
            player.openMenu(office);
            serverLevel.playSound(null, pos, SoundEvents.IRON_DOOR_OPEN, SoundSource.BLOCKS, 0.5F, 1.2F);
        }
        // Returns SUCCESS on both sides, even when no office block entity is found; the sound uses
        // a null player, so it is sent to every nearby player.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        return false;
    }
}
