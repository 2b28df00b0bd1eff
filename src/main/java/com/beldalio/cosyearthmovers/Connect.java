/*
 * Enum of a block's place in a straight run of matching neighbours, stored as the blockstate
 * property connect with the serialized names single, left, middle and right. of() finds the value
 * by testing the two neighbours along one direction with a predicate the caller supplies. west()
 * and westOfAxis() give that direction from a facing or from an axis.
 */
package com.beldalio.cosyearthmovers;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * How a block sits in a row of joining neighbours: alone, or at the left,
 * middle or right of the run.
 */
public enum Connect implements StringRepresentable {
    SINGLE("single"),
    LEFT("left"),
    MIDDLE("middle"),
    RIGHT("right");

    /**
     * Blockstate property named connect that holds one of the four values.
     */
    public static final EnumProperty<Connect> CONNECT = EnumProperty.create("connect", Connect.class);

    private final String name;

    Connect(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    /** The direction counter-clockwise of {@code facing}. */
    public static Direction west(Direction facing) {
        return facing.getCounterClockWise();
    }

    /** WEST for the X axis, NORTH otherwise. */
    public static Direction westOfAxis(Direction.Axis horizontal) {
        // Any axis other than X, including Y, falls to NORTH.
        return horizontal == Direction.Axis.X ? Direction.WEST : Direction.NORTH;
    }

    /** The position in the run, from whether the neighbours along {@code toward} and its opposite join. */
    public static Connect of(BlockGetter level, BlockPos pos, Direction toward, Predicate<BlockState> family) {
        boolean west = family.test(level.getBlockState(pos.relative(toward)));
        boolean east = family.test(level.getBlockState(pos.relative(toward.getOpposite())));
        // Only the toward side joining gives RIGHT, only the opposite side gives LEFT, both give
        // MIDDLE and neither gives SINGLE; e.g. toward WEST with only the west neighbour matching
        // yields RIGHT.
        return west ? (east ? MIDDLE : RIGHT) : (east ? LEFT : SINGLE);
    }
}
