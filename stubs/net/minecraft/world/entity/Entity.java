// Stand-in for Minecraft's Entity: a plain version holding only what Cosy Earthmovers and its host call.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final SynchedEntityData entityData;
    protected final RandomSource random = new RandomSource();
    public boolean blocksBuilding;
    public boolean horizontalCollision;
    public double xo, yo, zo;
    private final EntityType<?> type;
    private final Level level;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot, yRotO, xRot, yHeadRot;
    private boolean onGround, removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder data = new SynchedEntityData.Builder();
        defineSynchedData(data);
        this.entityData = data.build();
        setPos(0, 0, 0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder data) {}

    protected abstract void addAdditionalSaveData(ValueOutput output);

    protected abstract void readAdditionalSaveData(ValueInput input);

    public Level level() { return level; }

    public EntityType<?> getType() { return type; }

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public boolean isRemoved() { return removed; }

    public void remove(RemovalReason reason) {
        removed = true;
        level.entities.remove(this);
    }

    /** Remembers where it was, then seats its riders. */
    public void tick() {
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        // Riders are placed only here and never tick, since ServerLevel skips entities in a
        // vehicle; in Minecraft each rider runs its own ride tick, which has the vehicle place it.
        passengers.forEach(p -> positionRider(p, Entity::setPos));
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = type.getDimensions().makeBoundingBox(position);
    }

    public void snapTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        yRot = yRotO = yaw;
        xRot = pitch;
    }

    public AABB getBoundingBox() { return bb; }

    public Vec3 position() { return position; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }

    public float getYRot() { return yRot; }

    public float getYRot(float partialTick) { return Mth.rotLerp(partialTick, yRotO, yRot); }

    public void setYRot(float yaw) { yRot = yaw; }

    public float getXRot() { return xRot; }

    public void setXRot(float pitch) { xRot = pitch; }

    public float getYHeadRot() { return yHeadRot; }

    public void setYHeadRot(float yaw) { yHeadRot = yaw; }

    public void setYBodyRot(float yaw) {}

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public boolean onGround() { return onGround; }

    /**
     * There is no no-gravity flag here; Minecraft returns 0 while it is set.
     */
    public final double getGravity() { return getDefaultGravity(); }

    protected double getDefaultGravity() { return 0; }

    public float maxUpStep() { return 0.6F; }

    /** Moves one axis at a time, Y first, stopping any axis that would run into something. */
    public void move(MoverType type, Vec3 d) {
        Vec3 p = position;
        Vec3[] steps = { new Vec3(0, d.y, 0), new Vec3(d.x, 0, 0), new Vec3(0, 0, d.z) };
        boolean[] hit = new boolean[3];
        for (int axis = 0; axis < 3; axis++) {
            // A colliding axis does not move at all, the mover type is ignored and maxUpStep is
            // never used; Minecraft moves up to contact and steps up low ledges.
            hit[axis] = !level.noCollision(this, this.type.getDimensions().makeBoundingBox(p.add(steps[axis])));
            if (!hit[axis]) p = p.add(steps[axis]);
        }
        onGround = hit[0] && d.y < 0;
        horizontalCollision = hit[1] || hit[2];
        setPos(p.x, p.y, p.z);
    }

    public void applyEffectsFromBlocks() {}

    public boolean canCollideWith(Entity entity) { return entity.canBeCollidedWith(this) && !isPassengerOfSameVehicle(entity); }

    public boolean canBeCollidedWith(Entity other) { return false; }

    public boolean isPushable() { return false; }

    public boolean isPickable() { return false; }

    public boolean isLocalInstanceAuthoritative() { return !level.isClientSide(); }

    public List<Entity> getPassengers() { return passengers; }

    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }

    public LivingEntity getControllingPassenger() { return null; }

    protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }

    public boolean startRiding(Entity vehicle) {
        // A rider already in a vehicle is refused; Minecraft dismounts it from the old vehicle
        // first.
        if (this.vehicle != null || !vehicle.canAddPassenger(this)) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this, Entity::setPos);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            // The cast throws for a rider that is not a LivingEntity; in Minecraft any entity can
            // stop riding.
            Vec3 out = vehicle.getDismountLocationForPassenger((LivingEntity) this);
            vehicle = null;
            setPos(out.x, out.y, out.z);
        }
    }

    public Entity getVehicle() { return vehicle; }

    public Entity getRootVehicle() { return vehicle == null ? this : vehicle.getRootVehicle(); }

    public boolean isPassengerOfSameVehicle(Entity e) { return getRootVehicle() == e.getRootVehicle(); }

    protected void positionRider(Entity passenger, MoveFunction move) {
        Vec3 at = position.add(getPassengerAttachmentPoint(passenger, passenger.getDimensions(Pose.STANDING), 1.0F));
        move.accept(passenger, at.x, at.y, at.z);
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        return new Vec3(0, type.getDimensions().height(), 0);
    }

    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return new Vec3(getX(), bb.maxY(), getZ()); }

    protected InterpolationHandler createInterpolationHandler() { return null; }

    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) { return InteractionResult.PASS; }

    public ItemStack getPickResult() { return null; }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
        // An empty stack is still spawned and no pickup delay is set; Minecraft spawns nothing for
        // an empty stack.
        ItemEntity e = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack, 0, 0, 0);
        level.addFreshEntity(e);
        return e;
    }

    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

        public boolean shouldDestroy() { return destroy; }
    }
}
