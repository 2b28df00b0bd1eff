// Stand-in for Minecraft's Level: a plain in-memory world of blocks and entities, holding only what Cosy Earthmovers and its host call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * A map-backed world with no chunks, lighting or client sync; unlike Minecraft's Level, block and
 * entity changes reach no players.
 */
public class Level implements LevelReader, ScheduledTickAccess {
    public final RandomSource random = new RandomSource();
    /** Entities in the world, in the order they were added. */
    public final List<Entity> entities = new ArrayList<>();
    /** Every sound played, for the host to read. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Block ticks due, as position to the game time they run at. */
    protected final Map<BlockPos, Long> ticks = new HashMap<>();
    protected long gameTime;
    private final boolean clientSide;
    private final WorldBorder border = new WorldBorder();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }

    public long getGameTime() { return gameTime; }

    /**
     * Fixed at 319, whereas Minecraft takes the top from the dimension type.
     */
    public int getMaxY() { return 319; }

    public WorldBorder getWorldBorder() { return border; }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) { ticks.put(pos, gameTime + delay); }

    /** Sets the block, swaps its block entity, runs its onPlace and lets the six neighbours update their shape. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        blocks.put(pos, state);
        if (!state.is(old.getBlock())) {
            BlockEntity be = blockEntities.remove(pos);
            if (be != null) be.preRemoveSideEffects(pos, old);
            if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(pos, state)) != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
            }
        }
        state.onPlace(this, pos, old);
        // The flags are never read, so all six neighbours are reshaped every time; the recursion
        // stops only where a neighbour's state stops changing.
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            BlockState ns = getBlockState(n);
            setBlock(n, ns.updateShape(this, this, n, d.getOpposite(), pos, getBlockState(pos), random), flags);
        }
        return true;
    }

    /**
     * Only sets air; the drop flag and the breaking entity are ignored, so no items or break
     * effects appear as they do in Minecraft.
     */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity by) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    /**
     * Empty here; Minecraft sends the event to nearby clients.
     */
    public void levelEvent(Player player, int type, BlockPos pos, int data) {}

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5, sound, source, volume, pitch);
    }

    public boolean mayInteract(Player player, BlockPos pos) { return border.isWithinBounds(pos); }

    public boolean addFreshEntity(Entity e) { return entities.add(e); }

    public List<Entity> getEntities(Entity except, AABB box) {
        return entities.stream().filter(e -> e != except && !e.isRemoved() && e.getBoundingBox().intersects(box)).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return getEntities(null, box).stream().filter(type::isInstance).map(type::cast).filter(filter).toList();
    }

    /** True when no block's collision shape, nor any entity {@code e} collides with, meets the box. */
    public boolean noCollision(Entity e, AABB box) {
        for (int x = Mth.floor(box.minX()); x <= Mth.floor(box.maxX()); x++)
            for (int y = Mth.floor(box.minY()); y <= Mth.floor(box.maxY()); y++)
                for (int z = Mth.floor(box.minZ()); z <= Mth.floor(box.maxZ()); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    for (AABB b : getBlockState(p).getCollisionShape(this, p, CollisionContext.empty()).boxes())
                        if (b.move(p).intersects(box)) return false;
                }
        return getEntities(e, box).stream().noneMatch(o -> e != null && e.canCollideWith(o));
    }
}
