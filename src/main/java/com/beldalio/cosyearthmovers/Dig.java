/*
 * Static rules for what machines may dig, fill and pave, and the permission checks they pass
 * first. dig() chains its checks in order: a diggable block, driver permission through mayEdit,
 * room in the machine for the drops, then the break-event listeners. Only after all of them does
 * it destroy the block and move the drops into the machine. placeFill() and makePath() change
 * blocks only after mayChange, which adds the listeners to mayEdit. A null driver is refused by
 * both permission checks.
 */
package com.beldalio.cosyearthmovers;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.sounds.BlockSoundSet;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * What a machine may dig, fill and pave, and whether its driver is allowed to.
 */
public final class Dig {

    private Dig() {}

    /**
     * Blocks refused whatever their hardness or tags; diggable checks this before it reads
     * hardness.
     */
    private static final Set<Block> NEVER = Set.of(
            Blocks.BEDROCK, Blocks.REINFORCED_DEEPSLATE, Blocks.END_PORTAL_FRAME,
            Blocks.OBSIDIAN, Blocks.CRYING_OBSIDIAN, Blocks.ANCIENT_DEBRIS,
            Blocks.NETHERITE_BLOCK, Blocks.RESPAWN_ANCHOR, Blocks.BUDDING_AMETHYST,
            Blocks.BARRIER, Blocks.LIGHT, Blocks.STRUCTURE_VOID);

    /** The hardest block a machine will dig. */
    public static final float MAX_HARDNESS = 10.0f;

    /** Items that can be placed back into a hole as fill. */
    private static final List<Item> FILL = List.of(
            Items.DIRT, Items.COARSE_DIRT, Items.ROOTED_DIRT, Items.GRAVEL, Items.SAND,
            Items.RED_SAND, Items.MUD, Items.COBBLESTONE, Items.COBBLED_DEEPSLATE,
            Items.NETHERRACK, Items.SOUL_SOIL, Items.SOUL_SAND, Items.CLAY);

    /** Ground that can be worn to a dirt path. */
    private static final Set<Block> PATHABLE =
            Set.of(Blocks.GRASS_BLOCK, Blocks.DIRT, Blocks.COARSE_DIRT,
                    Blocks.PODZOL, Blocks.MYCELIUM, Blocks.ROOTED_DIRT);

    /** Whether the stack is a fill item. */
    public static boolean isFill(ItemStack stack) {
        // Matches by item, so any stack of a listed item counts, whatever else the stack carries.
        return FILL.contains(stack.getItem());
    }

    /**
     * Place one block of fill from the stack into a hole at {@code pos}, if
     * nothing stands there and the driver may change the block.
     */
    public static boolean placeFill(ServerLevel level, BlockPos pos, @Nullable Player driver,
                                    ItemStack stack, @Nullable Entity machine) {
        // Stack and target checks come first; the fill block is looked up only once the hole is
        // confirmed.
        if (stack.isEmpty() || !isFill(stack) || !isHole(level, pos)) {
            return false;
        }
        // Every FILL entry is a block item, so byItem yields its block; the placed state is that
        // block's default.
        Block block = Block.byItem(stack.getItem());
        BlockState state = block.defaultBlockState();
        // Entities are checked before permission, and mayChange asks the break listeners about the
        // block that is at pos now, not the fill.
        if (!unobstructed(level, pos, state, machine) || !mayChange(level, pos, driver)) {
            return false;
        }
        level.setBlock(pos, state, Block.UPDATE_ALL);
        // Plays the fill block's place sound at 0.6 volume and 0.9 pitch, then takes one item from
        // the stack.
        blockSound(level, pos, state, true, 0.6f, 0.9f);
        stack.shrink(1);
        return true;
    }

    /** Turn pathable ground with air above into a dirt path, if the driver may change it. */
    public static boolean makePath(ServerLevel level, BlockPos ground, @Nullable Player driver) {
        // Requires air directly above, so ground under a plant or another block is left alone.
        BlockState g = level.getBlockState(ground);
        if (!PATHABLE.contains(g.getBlock())
                || !level.getBlockState(ground.above()).isAir()
                || !mayChange(level, ground, driver)) {
            return false;
        }
        level.setBlock(ground, Blocks.DIRT_PATH.defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }

    /** A hay bale: vanilla's, or the round bale from cosyoutback. */
    public static boolean isBale(BlockState s) {
        // Compared by registry id string, which matches only when a block with exactly that id is
        // registered.
        return s.is(Blocks.HAY_BLOCK)
                || "cosyoutback:round_hay_bale".equals(BuiltInRegistries.BLOCK.getKey(s.getBlock()).toString());
    }

    /** Whether a machine can dig this block; {@code soft} digs only shovel blocks, otherwise pickaxe blocks too. */
    public static boolean diggable(ServerLevel level, BlockPos pos, BlockState s, boolean soft) {
        // Air, blocks holding fluid (waterlogged ones too), blocks with a block entity, NEVER and
        // blocks needing better than iron tools are refused before hardness is read.
        if (s.isAir() || !s.getFluidState().isEmpty() || s.hasBlockEntity() || NEVER.contains(s.getBlock())
                || s.is(BlockTags.INCORRECT_FOR_IRON_TOOL)) {
            return false;
        }
        // Negative hardness marks unbreakable blocks; with MAX_HARDNESS at 10, a block of hardness
        // 12 is refused and one of exactly 10 passes.
        float hardness = s.getDestroySpeed(level, pos);
        if (hardness < 0f || hardness > MAX_HARDNESS) {
            return false;
        }
        boolean shovel = s.is(BlockTags.MINEABLE_WITH_SHOVEL);
        // A block tagged for both tools passes in soft mode through the shovel tag; a pickaxe-only
        // block passes only when soft is false.
        return soft ? shovel : (shovel || s.is(BlockTags.MINEABLE_WITH_PICKAXE));
    }

    /**
     * Whether {@code driver} may edit the block at {@code pos}, without asking
     * the break event listeners. No driver means no permission.
     */
    public static boolean mayEdit(ServerLevel level, BlockPos pos, @Nullable Player driver) {
        if (driver == null) {
            return false;
        }
        // Server players: interaction checks and game-mode restrictions.
        if (driver instanceof ServerPlayer sp) {
            return sp.mayInteract(level, pos)
                    && !sp.blockActionRestricted(level, pos, sp.gameMode());
        }
        // Other players fall back to the level's interaction check plus the player's own build
        // ability.
        return level.mayInteract(driver, pos) && driver.mayBuild();
    }

    /**
     * Whether {@code driver} may change this block: {@link #mayEdit} and no
     * block-break listener cancelling it.
     */
    public static boolean mayChange(ServerLevel level, BlockPos pos, @Nullable Player driver) {
        if (!mayEdit(level, pos, driver)) {
            return false;
        }
        // Listeners are asked as if the current block were being broken, with its block entity if
        // it has one; on refusal the cancel listeners are told as well.
        BlockState s = level.getBlockState(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, driver, pos, s, level.getBlockEntity(pos))) {
            PlayerBlockBreakEvents.CANCELED.invoker().onBlockBreakCanceled(level, driver, pos, s, level.getBlockEntity(pos));
            return false;
        }
        return true;
    }

    /** Work ticks for digging the block, from its hardness; at least one. */
    public static int handTicks(ServerLevel level, BlockPos pos, BlockState s) {
        // Negative hardness is clamped to 0, then ticks are ceil(hardness × 30 / 8) with a floor
        // of 1; e.g. hardness 1.5 gives ceil(5.625) = 6, and hardness 0 gives 1.
        float hardness = Math.max(0f, s.getDestroySpeed(level, pos));
        return Math.max(1, Mth.ceil(hardness * 30 / 8));
    }

    /** The block's drops as if mined with a stone tool, or an iron one where stone is not enough. */
    public static List<ItemStack> drops(ServerLevel level, BlockPos pos, BlockState s, @Nullable Player driver) {
        boolean shovel = s.is(BlockTags.MINEABLE_WITH_SHOVEL);
        // The tool follows the shovel tag: shovel blocks get a shovel, everything else a pickaxe.
        ItemStack tool = new ItemStack(shovel ? Items.STONE_SHOVEL : Items.STONE_PICKAXE);
        // Upgrades to iron only when the block needs a correct tool and stone is not one.
        if (s.requiresCorrectToolForDrops() && !tool.isCorrectToolForDrops(s)) {
            tool = new ItemStack(shovel ? Items.IRON_SHOVEL : Items.IRON_PICKAXE);
        }
        // dig calls this only after diggable has refused blocks with a block entity, so none is
        // passed.
        return Block.getDrops(s, level, pos, null, driver, tool);
    }

    /** How a dig turned out. */
    public enum Result { DUG, SKIPPED, DENIED, FULL }

    /**
     * Take the block at {@code pos} and store its drops in the machine. Only
     * {@link Result#DUG} changed anything.
     */
    public static Result dig(ServerLevel level, BlockPos pos, @Nullable Player driver, MachineEntity machine, boolean soft) {
        BlockState s = level.getBlockState(pos);
        if (!diggable(level, pos, s, soft)) {
            return Result.SKIPPED;
        }
        // Checked after diggable, so a block that cannot be dug reports SKIPPED even for a driver
        // without permission.
        if (!mayEdit(level, pos, driver)) {
            return Result.DENIED;
        }

        // Nothing is dug unless all drops fit in the machine.
        List<ItemStack> drops = drops(level, pos, s, driver);
        if (!machine.fits(drops)) {
            return Result.FULL;
        }
        // The block is removed directly, so ask the break event listeners here.
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, driver, pos, s, null)) {
            PlayerBlockBreakEvents.CANCELED.invoker().onBlockBreakCanceled(level, driver, pos, s, null);
            return Result.DENIED;
        }

        // Ticks are read while the block is still in place, because after destroyBlock the
        // position holds a different state.
        int ticks = handTicks(level, pos, s);
        // Passing false keeps the world from dropping items, since the drops computed above go
        // into the machine instead.
        level.destroyBlock(pos, false, driver);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, driver, pos, s, null);

        // Stores exactly the list that was passed to fits.
        for (ItemStack d : drops) {
            machine.store(d);
        }
        machine.addWork(ticks);
        return Result.DUG;
    }

    /** Whether {@code pos} is open for fill: air or replaceable, with no fluid and no block entity. */
    public static boolean isHole(ServerLevel level, BlockPos pos) {
        // Replaceable covers states such as short grass that a placement may overwrite; a position
        // holding fluid is never a hole.
        BlockState s = level.getBlockState(pos);
        return (s.isAir() || s.canBeReplaced()) && s.getFluidState().isEmpty() && !s.hasBlockEntity();
    }

    /** Whether no entity, other than the machine and what rides it, stands in the block's collision shape. */
    public static boolean unobstructed(ServerLevel level, BlockPos pos, BlockState state, @Nullable Entity machine) {
        VoxelShape shape =
                state.getCollisionShape(level, pos, CollisionContext.empty());
        // A state with no collision shape cannot be blocked by entities, so it passes at once.
        if (shape.isEmpty()) {
            return true;
        }
        // The shape's bounds are moved to pos, and getEntities already leaves out the machine
        // itself.
        for (Entity e : level.getEntities(machine,
                shape.bounds().move(pos))) {
            // Only entities flagged blocksBuilding count, and riders of the machine are ignored
            // through their root vehicle; with no machine, every such entity blocks.
            if (!e.isRemoved() && e.blocksBuilding
                    && (machine == null || e.getRootVehicle() != machine)) {
                return false;
            }
        }
        return true;
    }

    /** Play the block's place or break sound at {@code pos}. */
    public static void blockSound(Level level, BlockPos pos, BlockState state,
                                  boolean place, float volume, float pitch) {
        // The sound plays at the block centre with no excluded player, its volume and pitch scaled
        // by the sound set's own values; an absent sound plays nothing.
        BlockSoundSet set = state.getSounds(level);
        (place ? set.placeSound() : set.breakSound()).ifPresent(s -> level.playSound(
                null, pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5,
                s, SoundSource.BLOCKS, volume * set.volume(), pitch * set.pitch()));
    }
}
