/*
 * Site warning light that flashes: once placed it toggles LIT on a scheduled tick every FLASH_TICKS,
 * and the block's light level follows LIT.
 */
package com.beldalio.cosyearthmovers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A flashing amber light. */
public class AmberLightBlock extends Block {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    /** Ticks the light stays on, and then off. */
    public static final int FLASH_TICKS = 10;

    public AmberLightBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(this.stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Only a new light starts flashing; its own LIT changes are already ticking.
        if (!oldState.is(this)) {
            level.scheduleTick(pos, this, FLASH_TICKS);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.setBlock(pos, state.setValue(LIT, !state.getValue(LIT)), Block.UPDATE_ALL);
        level.scheduleTick(pos, this, FLASH_TICKS);
    }
}
