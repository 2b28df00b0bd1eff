/*
 * A ridable earthmover whose driving, digging, dumping and seat layout all branch on the
 * MachineType given at construction, carrying dug material as item stacks in a fixed-size load.
 * Each tick decays damage, then drive() and move() run on the side that controls the entity; the
 * client eases visual state in animate() while serverTick() acts on the driver's input. On the
 * server a fresh jump press calls primary(), a fresh sprint press calls secondary(), and holding
 * forward calls drivingWork() every fourth tick. Synced entity data carries pose, cab yaw, fill
 * percentage, attachment and action stamps to clients for rendering, and a work counter keeps
 * digging verbs refused while it is positive.
 */
package com.beldalio.cosyearthmovers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class MachineEntity extends VehicleEntity {
	// Values for DATA_ACTION: what the machine last did.
	public static final int ACTION_NONE = 0;
	public static final int ACTION_DIG = 1;
	public static final int ACTION_DUMP = 2;

	/**
	 * Paint is stored as its ordinal and turned back into a Paint through Paint.byId.
	 */
	private static final EntityDataAccessor<Integer> DATA_PAINT =
			SynchedEntityData.defineId(MachineEntity.class, EntityDataSerializers.INT);
	/**
	 * Integer arm, blade or bed position: the excavator uses 0 to 4 from depthFor, while the other
	 * types here set only 0 or 1; animate() eases the float pose toward it.
	 */
	private static final EntityDataAccessor<Integer> DATA_POSE =
			SynchedEntityData.defineId(MachineEntity.class, EntityDataSerializers.INT);
	/**
	 * Cab yaw relative to the hull in degrees, always wrapped to the range -180 to 180 by
	 * setCabYaw.
	 */
	private static final EntityDataAccessor<Float> DATA_CAB =
			SynchedEntityData.defineId(MachineEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Load fullness from 0 to 100, rounded up, written only on the server by syncFill.
	 */
	private static final EntityDataAccessor<Integer> DATA_FILL =
			SynchedEntityData.defineId(MachineEntity.class, EntityDataSerializers.INT);
	/**
	 * Game time of the last stamp(), cut to int; the default of -1000 places the initial stamp
	 * before game time zero.
	 */
	private static final EntityDataAccessor<Integer> DATA_ACTION_TIME =
			SynchedEntityData.defineId(MachineEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_ACTION =
			SynchedEntityData.defineId(MachineEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_ATTACHMENT =
			SynchedEntityData.defineId(MachineEntity.class, EntityDataSerializers.INT);
	/**
	 * The block state held on the pallet forks, empty when nothing is carried.
	 */
	private static final EntityDataAccessor<Optional<BlockState>> DATA_CARRIED =
			SynchedEntityData.defineId(MachineEntity.class, EntityDataSerializers.OPTIONAL_BLOCK_STATE);
	/**
	 * Roller drum switch, which starts on; only the road roller toggles it and reads it.
	 */
	private static final EntityDataAccessor<Boolean> DATA_ON =
			SynchedEntityData.defineId(MachineEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Mirror of work > 0, set on every server tick, so drive() can cap blade speed on whichever
	 * side runs it.
	 */
	private static final EntityDataAccessor<Boolean> DATA_BUSY =
			SynchedEntityData.defineId(MachineEntity.class, EntityDataSerializers.BOOLEAN);

	public final MachineType type;
	/**
	 * One slot per type.loadSlots, never resized; empty slots hold ItemStack.EMPTY instead of
	 * null.
	 */
	private final NonNullList<ItemStack> load;

	/**
	 * Signed speed along forward() in blocks per tick, negative when reversing.
	 */
	private double speed;
	/**
	 * Yaw change made this tick; positionRider turns the rider by it and animate() uses it to run
	 * tracks while turning on the spot.
	 */
	private float deltaRotation;
	/**
	 * Input state from the previous server tick, so a held jump or sprint key fires only once per
	 * press.
	 */
	private boolean prevJump;
	private boolean prevSprint;
	/**
	 * Ticks before dig() or useAttachment() may act again.
	 */
	private int cooldown;
	/**
	 * Counts down only while forward is held, gating drivingWork() to once every 4 ticks.
	 */
	private int workTimer;
	private int engineTimer;
	private int beepTimer;
	/**
	 * Throttles the busy and load-full messages so a held key doesn't repeat them every tick.
	 */
	private int warnTimer;
	/**
	 * Delay from tip() to tipOut(), 16 ticks, during which the bed rises.
	 */
	private int tipTimer;
	/**
	 * Delay after tipOut() before the bed drops back to pose 0, 30 ticks.
	 */
	private int lowerTimer;
	/**
	 * Busy ticks remaining, raised by addWork and lowered by one on each server tick.
	 */
	private int work;
	/**
	 * The player who started the current tip, kept so tipOut() can message them after the delay.
	 */
	private @Nullable Player tipDriver;
	/**
	 * Position at the previous server tick, used to measure distance moved; null until the first
	 * server tick.
	 */
	private @Nullable Vec3 lastServerPos;

	// Visual-only state, interpolated on the client.
	public float wheelRot;
	public float wheelRotO;
	/**
	 * Eased copies of the synced pose and cab yaw; the fields ending in O hold the previous tick's
	 * values so rendering can interpolate between ticks.
	 */
	public float pose;
	public float poseO;
	public float cab;
	public float cabO;

	/**
	 * The base Entity constructor defines the synced data through defineSynchedData before this
	 * body runs, so the attachment can be set here; other types keep the default of 0.
	 */
	public MachineEntity(EntityType<? extends MachineEntity> entityType, Level level, MachineType type) {
		super(entityType, level);
		this.type = type;
		this.load = NonNullList.withSize(type.loadSlots, ItemStack.EMPTY);
		// Blocks can't be placed inside the machine.
		this.blocksBuilding = true;
		if (type == MachineType.SKID_STEER) {
			this.entityData.set(DATA_ATTACHMENT, Attachment.BUCKET.ordinal());
		}
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder data) {
		super.defineSynchedData(data);
		data.define(DATA_PAINT, 0);
		data.define(DATA_POSE, 0);
		data.define(DATA_CAB, 0.0F);
		data.define(DATA_FILL, 0);
		data.define(DATA_ACTION_TIME, -1000);
		data.define(DATA_ACTION, ACTION_NONE);
		data.define(DATA_ATTACHMENT, 0);
		data.define(DATA_CARRIED, Optional.empty());
		data.define(DATA_ON, true);
		data.define(DATA_BUSY, false);
	}

	// ---- synced accessors --------------------------------------------------

	public Paint paint() {
		return Paint.byId(this.entityData.get(DATA_PAINT));
	}

	public void setPaint(Paint paint) {
		this.entityData.set(DATA_PAINT, paint.ordinal());
	}

	/**
	 * Raw synced value; pose and poseO are the eased values for drawing.
	 */
	public int armPose() {
		return this.entityData.get(DATA_POSE);
	}

	/**
	 * Changes and sounds only on a real change, and the hydraulic sound plays only on the server,
	 * with pitch spread randomly between 0.9 and 1.1.
	 */
	public void setArmPose(int pose) {
		if (pose != armPose()) {
			this.entityData.set(DATA_POSE, pose);
			if (!this.level().isClientSide()) {
				sound(CosyEarthmovers.HYDRAULIC, 0.7F, 0.9F + this.random.nextFloat() * 0.2F);
			}
		}
	}

	public float cabYaw() {
		return this.entityData.get(DATA_CAB);
	}

	public void setCabYaw(float yaw) {
		// Wrapping keeps the stored value in range, e.g. 200 is stored as -160.
		this.entityData.set(DATA_CAB, Mth.wrapDegrees(yaw));
	}

	public int fillPercent() {
		return this.entityData.get(DATA_FILL);
	}

	public int actionTime() {
		return this.entityData.get(DATA_ACTION_TIME);
	}

	public int action() {
		return this.entityData.get(DATA_ACTION);
	}

	public Attachment attachment() {
		return Attachment.byId(this.entityData.get(DATA_ATTACHMENT));
	}

	public void setAttachment(Attachment attachment) {
		this.entityData.set(DATA_ATTACHMENT, attachment.ordinal());
	}

	public Optional<BlockState> carried() {
		return this.entityData.get(DATA_CARRIED);
	}

	public void setCarried(@Nullable BlockState state) {
		this.entityData.set(DATA_CARRIED, Optional.ofNullable(state));
	}

	public boolean drumOn() {
		return this.entityData.get(DATA_ON);
	}

	public void setDrumOn(boolean on) {
		this.entityData.set(DATA_ON, on);
	}

	/**
	 * Sets both values together so clients can tell how long ago the action took place by
	 * comparing against game time.
	 */
	private void stamp(int action) {
		this.entityData.set(DATA_ACTION, action);
		this.entityData.set(DATA_ACTION_TIME, (int) this.level().getGameTime());
	}

	// Work is measured in ticks; while any remains, the machine is busy.
	public void addWork(int ticks) {
		this.work += ticks;
	}

	public int busyTicks() {
		return this.work;
	}

	/**
	 * True while work remains; a given driver is warned at most once per 30 ticks, and a null
	 * driver gets no message.
	 */
	private boolean busy(@Nullable Player driver) {
		if (this.work <= 0) {
			return false;
		}
		if (driver != null && this.warnTimer == 0) {
			this.warnTimer = 30;
			Out.tell(driver, "machine_busy");
		}
		return true;
	}

	// ---- the load ----------------------------------------------------------

	public NonNullList<ItemStack> load() {
		return this.load;
	}

	/**
	 * Counts items rather than slots, so a 64-stack and a single item give 65.
	 */
	public int loadCount() {
		int n = 0;
		for (ItemStack s : this.load) {
			n += s.getCount();
		}
		return n;
	}

	// Would these stacks all fit in the remaining capacity? Simulated on copies,
	// so the real load is left untouched.
	public boolean fits(List<ItemStack> stacks) {
		List<ItemStack> sim = new ArrayList<>();
		for (ItemStack s : this.load) {
			sim.add(s.copy());
		}
		for (ItemStack in : stacks) {
			int left = in.getCount();
			for (int i = 0; i < sim.size() && left > 0; i++) {
				ItemStack s = sim.get(i);
				if (s.isEmpty()) {
					int n = Math.min(left, in.getMaxStackSize());
					sim.set(i, in.copyWithCount(n));
					left -= n;
				} else if (ItemStack.isSameItemSameComponents(s, in)) {
					int n = Math.min(left, s.getMaxStackSize() - s.getCount());
					s.grow(n);
					left -= n;
				}
			}
			if (left > 0) {
				return false;
			}
		}
		return true;
	}

	// Loads whatever fits; the caller keeps ownership of the remainder.
	public ItemStack store(ItemStack stack) {
		for (int i = 0; i < this.load.size() && !stack.isEmpty(); i++) {
			ItemStack s = this.load.get(i);
			if (s.isEmpty()) {
				int n = Math.min(stack.getCount(), stack.getMaxStackSize());
				this.load.set(i, stack.copyWithCount(n));
				stack.shrink(n);
			} else if (ItemStack.isSameItemSameComponents(s, stack)
					&& s.getCount() < s.getMaxStackSize()) {
				int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
				s.grow(n);
				stack.shrink(n);
			}
		}
		syncFill();
		return stack;
	}

	/**
	 * Capacity is counted as 64 per slot whatever the items' real stack size, with at least 1 to
	 * avoid division by zero, and the division rounds up. Example: 3 slots give a capacity of 192,
	 * so a single item reads 1% and 192 items read 100%.
	 */
	private void syncFill() {
		if (!this.level().isClientSide()) {
			int cap = Math.max(1, this.type.loadSlots * 64);
			this.entityData.set(DATA_FILL, Math.min(100, (loadCount() * 100 + cap - 1) / cap));
		}
	}

	// Emptying into another truck, the load distributes through stack merging,
	// not slot indices.
	public int transferTo(MachineEntity other) {
		int moved = 0;
		for (int i = 0; i < this.load.size(); i++) {
			ItemStack s = this.load.get(i);
			if (!s.isEmpty()) {
				int before = s.getCount();
				ItemStack left = other.store(s.copy());
				moved += before - left.getCount();
				this.load.set(i, left);
			}
		}
		syncFill();
		other.syncFill();
		return moved;
	}

	// ---- physics -----------------------------------------------------------

	@Override
	protected InterpolationHandler createInterpolationHandler() {
		// The non-controlling side slides to each synced position over 3 ticks.
		return LinearInterpolationHandler.create(this, 3);
	}

	@Override
	public float maxUpStep() {
		return 1.0F;
	}

	@Override
	protected double getDefaultGravity() {
		return 0.08D;
	}

	@Override
	public boolean canCollideWith(Entity entity) {
		// Collides with anything solid or pushable except entities riding the same vehicle.
		return (entity.canBeCollidedWith(this) || entity.isPushable()) && !isPassengerOfSameVehicle(entity);
	}

	@Override
	public boolean canBeCollidedWith(@Nullable Entity other) {
		// Solid to every other entity.
		return true;
	}

	@Override
	public boolean isPushable() {
		return true;
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	@Override
	public @Nullable LivingEntity getControllingPassenger() {
		// Only a player in the first seat steers; any other rider gives no control.
		return this.getFirstPassenger() instanceof Player p ? p : null;
	}

	@Override
	protected boolean canAddPassenger(Entity passenger) {
		// One passenger at most, and only players.
		return this.getPassengers().isEmpty() && passenger instanceof Player;
	}

	/**
	 * Hurt time and damage wind down before super.tick(); the side that controls the entity
	 * computes velocity and moves it, while the other side zeroes both so it follows interpolation
	 * alone.
	 */
	@Override
	public void tick() {
		if (this.getHurtTime() > 0) {
			this.setHurtTime(this.getHurtTime() - 1);
		}
		if (this.getDamage() > 0.0F) {
			this.setDamage(this.getDamage() - 1.0F);
		}
		super.tick();

		if (this.isLocalInstanceAuthoritative()) {
			drive();
			this.move(MoverType.SELF, this.getDeltaMovement());
		} else {
			this.setDeltaMovement(Vec3.ZERO);
			this.deltaRotation = 0.0F;
		}
		this.applyEffectsFromBlocks();

		if (this.level().isClientSide()) {
			animate();
		} else {
			serverTick((ServerLevel) this.level());
		}
	}

	/**
	 * Wheel rotation grows by the horizontal distance moved, signed by whether motion points along
	 * forward(), e.g. 0.2 blocks backwards subtracts 0.2.
	 */
	private void animate() {
		this.wheelRotO = this.wheelRot;
		Vec3 d = this.position().subtract(this.xo, this.yo, this.zo);
		double moved = d.horizontalDistance();
		double dir = Math.signum(d.dot(forward()));
		this.wheelRot += (float) (moved * dir);
		if (this.type.tracked && moved < 0.01 && Math.abs(this.deltaRotation) > 0.1) {
			// Tracks keep running while the machine turns on the spot.
			this.wheelRot += 0.05F;
		}

		this.poseO = this.pose;
		// Moves 18% of the remaining gap each tick, e.g. 0 to 1 gives 0.18 and then 0.33, and
		// snaps once the gap is under 0.01.
		this.pose += (armPose() - this.pose) * 0.18F;
		if (Math.abs(armPose() - this.pose) < 0.01F) {
			this.pose = armPose();
		}

		this.cabO = this.cab;
		// With a player driving, the cab follows the driver's head yaw relative to the hull;
		// otherwise it follows the synced value.
		float target = getControllingPassenger() instanceof Player p
				? Mth.wrapDegrees(p.getYHeadRot() - this.getYRot())
				: cabYaw();
		if (this.type == MachineType.EXCAVATOR) {
			// Wrapping the difference makes the cab turn the short way round, 35% of the gap per
			// tick.
			this.cab += Mth.wrapDegrees(target - this.cab) * 0.35F;
		}
	}

	public Vec3 forward() {
		return dirOf(this.getYRot());
	}

	/**
	 * Yaw 0 points to +Z and yaw 90 to -X, matching Minecraft's yaw convention.
	 */
	private static Vec3 dirOf(float yaw) {
		float r = yaw * Mth.DEG_TO_RAD;
		return new Vec3(-Mth.sin(r), 0.0D, Mth.cos(r));
	}

	/**
	 * Only the sign of the driver's input counts, so analog input has no partial speeds.
	 */
	private void drive() {
		float fwd = 0.0F;
		float turn = 0.0F;
		if (getControllingPassenger() instanceof Player p) {
			fwd = Math.signum(p.zza);
			turn = Math.signum(p.xxa);
		}

		double max = this.type.maxSpeed;
		double reverse = this.type.maxSpeed * 0.55D;
		// Busy with the blade down, these three types crawl at no more than 0.05 blocks per tick.
		if (this.entityData.get(DATA_BUSY) && armPose() == 1 && (
				this.type == MachineType.BULLDOZER
						|| this.type == MachineType.FRONT_END_LOADER
						|| this.type == MachineType.ROAD_GRADER)) {
			max = Math.min(max, 0.05D);
		}

		// Accelerates by 6% of max per tick, brakes and reverses at 8%, and reverse tops out at
		// 55% of max. Example: with max 0.3, forward gains 0.018 per tick and reverse is capped at
		// -0.165.
		if (fwd > 0.0F) {
			this.speed = Math.min(max, this.speed + max * 0.06D);
		} else if (fwd < 0.0F) {
			this.speed = Math.max(-reverse, this.speed - max * 0.08D);
		} else {
			// Coasting keeps 82% per tick and stops dead below 0.003, so the machine doesn't creep
			// forever.
			this.speed *= 0.82D;
			if (Math.abs(this.speed) < 0.003D) {
				this.speed = 0.0D;
			}
		}
		if (this.horizontalCollision) {
			// Slow down against walls.
			this.speed *= 0.5D;
		}

		float steer;
		// Tracks turn a fixed 2.6 degrees per tick even when standing still. Wheels scale their
		// rate by min(1, |speed|/0.06 + 0.2): 20% at rest and full at 0.048. The direction flips
		// when reversing, as a car's does.
		if (this.type.tracked) {
			steer = turn * 2.6F;
		} else {
			steer = (float) (turn * (this.type == MachineType.SKID_STEER ? 5.0D : 3.4D)
					* Math.min(1.0D, Math.abs(this.speed) / 0.06D + 0.2D)) * (this.speed < -0.001D ? -1 : 1);
		}
		this.deltaRotation = -steer;
		this.setYRot(this.getYRot() + this.deltaRotation);

		Vec3 f = forward().scale(this.speed);
		double dy = this.getDeltaMovement().y;
		// On the ground a small constant downward push keeps the machine pressed onto slopes; in
		// the air gravity builds with 2% drag per tick.
		dy = this.onGround() ? -0.04D : (dy - this.getGravity()) * 0.98D;
		this.setDeltaMovement(f.x, dy, f.z);
	}

	@Override
	protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
		super.positionRider(passenger, moveFunction);
		if (passenger.isLocalInstanceAuthoritative()) {
			passenger.setYRot(passenger.getYRot() + this.deltaRotation);
			passenger.setYHeadRot(passenger.getYHeadRot() + this.deltaRotation);
		}
		passenger.setYBodyRot(this.getYRot() + (this.type == MachineType.EXCAVATOR ? cabYaw() : 0.0F));
	}

	@Override
	protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
		// Seat offset in the machine's frame, rotated with the hull
		// (and with the cab on the excavator).
		Vec3 seat = switch (this.type) {
			case EXCAVATOR -> new Vec3(0.45D, 1.05D, 0.15D);
			case BULLDOZER -> new Vec3(0.0D, 1.25D, -0.35D);
			case FRONT_END_LOADER -> new Vec3(0.0D, 1.4D, -0.15D);
			case SKID_STEER -> new Vec3(0.0D, 0.55D, -0.1D);
			case DUMP_TRUCK -> new Vec3(0.3D, 1.55D, 1.15D);
			case ROAD_GRADER -> new Vec3(0.0D, 1.45D, -0.6D);
			case ROAD_ROLLER -> new Vec3(0.0D, 1.3D, -0.35D);
		};
		float yaw = this.getYRot() + (this.type == MachineType.EXCAVATOR ? cabYaw() : 0.0F);
		// The seat's x is mirrored before rotation so the offset lines up with the hull's yaw, and
		// the excavator's seat also swings with the cab.
		return new Vec3(-seat.x, seat.y, seat.z).yRot(-yaw * Mth.DEG_TO_RAD);
	}

	@Override
	public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
		double out = this.type.width / 2.0F + 1.0D;
		for (double turn : new double[] { 0.5D, -0.5D, 1.0D, 0.0D }) {
			Vec3 spot = this.position().add(forward().yRot((float) (Math.PI * turn))
					.scale(turn == 0.0D || turn == 1.0D ? this.type.width / 2.0F + 1.2D : out));
			BlockPos base = BlockPos.containing(spot.x, this.getY() + 0.2D, spot.z);
			for (int dy : new int[] { 0, 1, -1 }) {
				Vec3 safe = DismountHelper.findSafeDismountLocation(
						passenger.getType(), this.level(), base.above(dy), true);
				if (safe != null) {
					var box = passenger.getDimensions(Pose.STANDING).makeBoundingBox(safe);
					if (!box.intersects(this.getBoundingBox()) && this.level().noCollision(passenger, box)) {
						return safe;
					}
				}
			}
		}
		return super.getDismountLocationForPassenger(passenger);
	}

	// ---- server tick: input verbs, effects, sound --------------------------

	private void serverTick(ServerLevel level) {
		if (this.cooldown > 0) {
			this.cooldown--;
		}
		if (this.warnTimer > 0) {
			this.warnTimer--;
		}
		if (this.work > 0) {
			this.work--;
		}
		this.entityData.set(DATA_BUSY, this.work > 0);

		Player driver = getControllingPassenger() instanceof Player p ? p : null;
		Vec3 now = this.position();
		// Movement is measured from actual position change between server ticks, not from speed,
		// so being pushed or blocked is reflected.
		double moved = this.lastServerPos == null ? 0.0D : now.subtract(this.lastServerPos).horizontalDistance();
		boolean backwards = this.lastServerPos != null && now.subtract(this.lastServerPos).dot(forward()) < 0.0D;
		this.lastServerPos = now;

		if (driver instanceof ServerPlayer sp) {
			// Jump and sprint serve as the two action buttons and fire on the press only.
			Input in = sp.getLastClientInput();
			if (this.type == MachineType.EXCAVATOR) {
				setCabYaw(sp.getYHeadRot() - this.getYRot());
				setArmPose(depthFor(sp.getXRot()));
			}

			if (in.jump() && !this.prevJump) {
				primary(level, sp);
			}
			if (in.sprint() && !this.prevSprint) {
				secondary(level, sp);
			}
			this.prevJump = in.jump();
			this.prevSprint = in.sprint();

			// The timer starts at 0, so the first tick forward is held fires at once, then every 4
			// ticks.
			if (in.forward() && --this.workTimer <= 0) {
				this.workTimer = 4;
				drivingWork(level, sp);
			}

			// Beeps only when reverse is held and the machine really moves backwards, every 14
			// ticks.
			if (in.backward() && backwards && moved > 0.01D && --this.beepTimer <= 0) {
				this.beepTimer = 14;
				sound(CosyEarthmovers.REVERSE_BEEP, 0.55F, 1.0F);
			}
		} else {
			// Cleared without a player driver so the first press after mounting counts.
			this.prevJump = false;
			this.prevSprint = false;
		}

		if (this.type == MachineType.ROAD_ROLLER && driver != null && drumOn() && moved > 0.02D) {
			roll(level, driver);
		}

		// The tip runs in order: tipTimer expires and tipOut() runs, then lowerTimer counts 30
		// ticks before the bed returns to 0 and the tipping driver is forgotten.
		if (this.tipTimer > 0 && --this.tipTimer == 0) {
			tipOut(level, this.tipDriver);
			this.lowerTimer = 30;
		}
		if (this.lowerTimer > 0 && --this.lowerTimer == 0) {
			setArmPose(0);
			this.tipDriver = null;
		}

		// Engine sound repeats every 14 ticks moving or 22 idle; the rev pitch rises with speed,
		// e.g. 0.2 blocks moved gives 1.2, then times 1.25 for the skid steer or 0.85 for tracked
		// types.
		if (driver != null && --this.engineTimer <= 0) {
			boolean going = moved > 0.02D;
			sound(going ? CosyEarthmovers.ENGINE_REV : CosyEarthmovers.ENGINE_IDLE,
					going ? 0.75F : 0.5F,
					(going ? (float) (0.9D + moved * 1.5D) : 1.0F)
							* (this.type == MachineType.SKID_STEER ? 1.25F : this.type.tracked ? 0.85F : 1.0F));
			this.engineTimer = going ? 14 : 22;
		}
	}

	private void sound(SoundEvent sound, float volume, float pitch) {
		// A null player makes the sound reach everyone nearby, the driver included.
		this.level().playSound(null, this.getX(), this.getY() + 1.0D, this.getZ(),
				sound, SoundSource.NEUTRAL, volume, pitch);
	}

	/**
	 * Pitch 10 gives depth 0, 25 gives 1, 40 gives 2; looking up clamps to 0 and pitch 100 would
	 * give 6, clamped to 4.
	 */
	public static int depthFor(float pitch) {
		return Math.clamp(Math.round((pitch - 10.0F) / 15.0F), 0, 4);
	}

	// The height works happen at: the block the machine stands in, two-tenths up.
	public int groundY() {
		return Mth.floor(this.getY() + 0.2D);
	}

	// The three blocks across the blade, `dist` ahead of the hull.
	public List<BlockPos> row(double dist, int y) {
		Vec3 c = this.position().add(forward().scale(dist));
		Vec3 side = forward().yRot(Mth.HALF_PI);
		List<BlockPos> out = new ArrayList<>(3);
		for (int i = -1; i <= 1; i++) {
			Vec3 p = c.add(side.scale(i));
			out.add(BlockPos.containing(p.x, y, p.z));
		}
		return out;
	}

	public BlockPos front(int y) {
		Vec3 c = this.position().add(forward().scale(this.type.reach));
		return BlockPos.containing(c.x, y, c.z);
	}

	// The excavator digs where the cab points, armPose() blocks below ground level.
	public BlockPos digCentre() {
		// Uses hull yaw plus cab yaw, so the dig spot follows the cab; e.g. groundY 64 with arm
		// pose 3 digs at Y 61.
		Vec3 c = this.position().add(dirOf(this.getYRot() + cabYaw()).scale(this.type.reach));
		return BlockPos.containing(c.x, groundY() - armPose(), c.z);
	}

	public void primary(ServerLevel level, Player driver) {
		switch (this.type) {
			case EXCAVATOR -> dig(level, driver);
			case BULLDOZER, FRONT_END_LOADER, ROAD_GRADER -> {
				// The message key is built from the new pose after the toggle.
				setArmPose(armPose() == 0 ? 1 : 0);
				Out.tell(driver, this.type.id() + (armPose() == 1 ? "_down" : "_up"));
			}
			case SKID_STEER -> useAttachment(level, driver);
			case DUMP_TRUCK -> tip(driver);
			case ROAD_ROLLER -> {
				setDrumOn(!drumOn());
				sound(CosyEarthmovers.HYDRAULIC, 0.6F, 1.2F);
				Out.tell(driver, drumOn() ? "roller_on" : "roller_off");
			}
			default -> {
			}
		}
	}

	public void secondary(ServerLevel level, Player driver) {
		// The excavator dumps at its dig spot, dump trucks tip, the roller sounds
		// its horn, everything else dumps just ahead.
		switch (this.type) {
			case EXCAVATOR -> {
				// Material drops one block above the dig spot, and any holes are filled around the
				// column at the dig spot's x and z, one below ground level.
				BlockPos c = digCentre();
				dumpLoad(level, driver, Vec3.atCenterOf(c).add(0.0D, 1.0D, 0.0D), c.atY(groundY() - 1));
			}
			case DUMP_TRUCK -> tip(driver);
			case ROAD_ROLLER -> {
				sound(CosyEarthmovers.HORN, 1.0F, 1.0F);
			}
			default -> {
				// The pile appears 0.3 above the floor of the block above f, and holes are filled
				// around f.
				BlockPos f = front(groundY() - 1);
				dumpLoad(level, driver, Vec3.atBottomCenterOf(f.above()).add(0.0D, 0.3D, 0.0D), f);
			}
		}
	}

	// ---- verbs -------------------------------------------------------------

	public int dig(ServerLevel level, @Nullable Player driver) {
		if (this.cooldown > 0 || busy(driver)) {
			return 0;
		}
		this.cooldown = 10;
		stamp(ACTION_DIG);
		BlockPos c = digCentre();
		int dug = 0;
		int denied = 0;
		boolean full = false;
		// A 3x3 patch around the dig centre.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				// The 3x3 patch runs dx outer and dz inner; a FULL result ends it at once, and the
				// report counts only what was dug so far.
				switch (Dig.dig(level, c.offset(dx, 0, dz), driver, this, false)) {
					case DUG -> dug++;
					case DENIED -> denied++;
					case FULL -> {
						full = true;
						sound(CosyEarthmovers.BUCKET_SCRAPE, 0.8F, 0.9F + this.random.nextFloat() * 0.2F);
						report(driver, dug, denied, full);
						return dug;
					}
					default -> {
					}
				}
			}
		}
		sound(CosyEarthmovers.BUCKET_SCRAPE, 0.8F, 0.9F + this.random.nextFloat() * 0.2F);
		report(driver, dug, denied, full);
		return dug;
	}

	/**
	 * Precedence: load full, then refused with nothing dug, then nothing to dig, otherwise the
	 * fill readout.
	 */
	private void report(@Nullable Player driver, int dug, int denied, boolean full) {
		if (driver == null) {
			return;
		}
		if (full) {
			Out.tell(driver, "load_full");
		} else if (dug == 0 && denied > 0) {
			Out.tell(driver, "not_allowed");
		} else if (dug == 0) {
			Out.tell(driver, "nothing_to_dig");
		} else {
			Out.tell(driver, "load_readout", fillPercent());
		}
	}

	// Driving with the blade down: work the ground to the machine's reach.
	public void drivingWork(ServerLevel level, @Nullable Player driver) {
		// Works only with the blade down and no pending work.
		if (armPose() != 1 || this.work > 0) {
			return;
		}
		int y0 = groundY();
		int dug = 0;
		boolean full = false;
		switch (this.type) {
			case BULLDOZER -> {
				for (BlockPos p : row(this.type.reach, y0)) {
					// The dozer cuts two layers per column; once the load is full the condition
					// skips the remaining layers and columns.
					for (int up = 0; up <= 1 && !full; up++) {
						Dig.Result r = Dig.dig(level, p.above(up), driver, this, true);
						dug += r == Dig.Result.DUG ? 1 : 0;
						full |= r == Dig.Result.FULL;
					}
				}
			}
			case FRONT_END_LOADER -> {
				for (BlockPos p : row(this.type.reach, y0)) {
					Dig.Result r = Dig.dig(level, p, driver, this, true);
					dug += r == Dig.Result.DUG ? 1 : 0;
					full |= r == Dig.Result.FULL;
				}
			}
			case ROAD_GRADER -> {
				for (BlockPos p : row(this.type.reach, y0)) {
					// Shave a high bit off the surface.
					if (Dig.diggable(level, p, level.getBlockState(p), true) && level.getBlockState(p.above()).isAir()) {
						Dig.Result r = Dig.dig(level, p, driver, this, true);
						dug += r == Dig.Result.DUG ? 1 : 0;
						full |= r == Dig.Result.FULL;
					}
					// Fill a one-deep hole from the load.
					BlockPos dip = p.below();
					// Fills only a hole exactly one block deep, judged by Dig.isHole being true
					// for dip and false for the block beneath it.
					if (Dig.isHole(level, dip) && !Dig.isHole(level, dip.below())) {
						ItemStack fill = firstFill();
						if (fill != null && Dig.placeFill(level, dip, driver, fill, this)) {
							dug++;
							syncFill();
						}
					}
				}
			}
			default -> {
				return;
			}
		}
		if (dug > 0) {
			stamp(ACTION_DIG);
			sound(CosyEarthmovers.BUCKET_SCRAPE, 0.6F, 0.8F + this.random.nextFloat() * 0.3F);
		}
		// The full-load warning is held back for 60 ticks after each time it is shown.
		if (full && this.warnTimer == 0 && driver != null) {
			this.warnTimer = 60;
			Out.tell(driver, "load_full");
		}
	}

	// The roller turns the row ahead of it into path where it can.
	public int roll(ServerLevel level, @Nullable Player driver) {
		int n = 0;
		// The row is taken one below groundY, the surface the roller rests on.
		for (BlockPos p : row(this.type.reach, groundY() - 1)) {
			if (Dig.makePath(level, p, driver)) {
				n++;
			}
		}
		// Even with changes, the flatten sound plays on about one call in three.
		if (n > 0 && this.random.nextInt(3) == 0) {
			level.playSound(null, this.getX(), this.getY(), this.getZ(),
					SoundEvents.SHOVEL_FLATTEN, SoundSource.BLOCKS, 0.6F, 0.8F);
		}
		return n;
	}

	public void useAttachment(ServerLevel level, @Nullable Player driver) {
		if (this.cooldown > 0) {
			return;
		}
		Attachment att = attachment();
		// Only the bucket and auger wait for work to finish; the forks and an empty mount ignore
		// it.
		if ((att == Attachment.BUCKET || att == Attachment.AUGER) && busy(driver)) {
			return;
		}
		// The cooldown is set even for NONE, so the no-attachment message repeats at most every 8
		// ticks.
		this.cooldown = 8;
		int y0 = groundY();
		BlockPos f = front(y0);
		switch (att) {
			case NONE -> Out.tell(driver, "no_attachment");
			case BUCKET -> {
				// Nose down when looking down: scrape the floor.
				boolean down = driver != null && driver.getXRot() > 35.0F;
				int dug = 0;
				int denied = 0;
				boolean full = false;
				// Looking down steeper than 35 degrees scrapes the block below the front,
				// otherwise the front block and the one above.
				for (BlockPos p : down ? List.of(f.below()) : List.of(f, f.above())) {
					Dig.Result r = Dig.dig(level, p, driver, this, true);
					dug += r == Dig.Result.DUG ? 1 : 0;
					denied += r == Dig.Result.DENIED ? 1 : 0;
					full |= r == Dig.Result.FULL;
				}
				stamp(ACTION_DIG);
				sound(CosyEarthmovers.BUCKET_SCRAPE, 0.6F, 1.2F);
				report(driver, dug, denied, full);
			}
			case AUGER -> {
				int dug = 0;
				int denied = 0;
				boolean full = false;
				// Drills up to 3 blocks below the front, skipping air, and stops at the first
				// result other than DUG; only that stopping result can set denied or full.
				for (int d = 1; d <= 3; d++) {
					BlockPos p = f.below(d);
					if (level.getBlockState(p).isAir()) {
						continue;
					}
					Dig.Result r = Dig.dig(level, p, driver, this, false);
					if (r == Dig.Result.DUG) {
						dug++;
					} else {
						denied += r == Dig.Result.DENIED ? 1 : 0;
						full = r == Dig.Result.FULL;
						break;
					}
				}
				stamp(ACTION_DIG);
				sound(CosyEarthmovers.AUGER_DRILL, 0.8F, 1.0F);
				if (dug > 0 && driver != null) {
					Out.tell(driver, "auger_hole");
				} else {
					report(driver, dug, denied, full);
				}
			}
			case PALLET_FORKS -> {
				Optional<BlockState> held = carried();
				// With a bale held it is set down in the front block only if that spot counts as a
				// hole, is unobstructed and may be changed; otherwise the first bale found at the
				// front or one above is lifted.
				if (held.isPresent()) {
					if (Dig.isHole(level, f) && Dig.unobstructed(level, f, held.get(), this)
							&& Dig.mayChange(level, f, driver)) {
						level.setBlock(f, held.get(), Block.UPDATE_ALL);
						Dig.blockSound(level, f, held.get(), true, 0.8F, 0.9F);
						setCarried(null);
						stamp(ACTION_DUMP);
						Out.tell(driver, "bale_set_down");
					} else {
						Out.tell(driver, "bale_no_room");
					}
				} else {
					for (BlockPos p : List.of(f, f.above())) {
						BlockState s = level.getBlockState(p);
						if (Dig.isBale(s) && Dig.mayChange(level, p, driver)) {
							level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
							Dig.blockSound(level, p, s, false, 0.8F, 1.0F);
							setCarried(s);
							stamp(ACTION_DIG);
							Out.tell(driver, "bale_lifted");
							return;
						}
					}
					Out.tell(driver, "bale_none");
				}
				sound(CosyEarthmovers.HYDRAULIC, 0.6F, 1.1F);
			}
		}
	}

	/**
	 * Returns the slot's own stack, not a copy, so anything that changes it changes the load.
	 */
	private @Nullable ItemStack firstFill() {
		for (ItemStack s : this.load) {
			if (!s.isEmpty() && Dig.isFill(s)) {
				return s;
			}
		}
		return null;
	}

	// The nearest other dump truck within reach of the given point.
	public @Nullable MachineEntity truckNear(Vec3 at, double reach) {
		MachineEntity best = null;
		double bestD = Double.MAX_VALUE;
		for (MachineEntity m : this.level().getEntitiesOfClass(MachineEntity.class,
				new AABB(at, at).inflate(reach), other -> other != this
						&& other.type == MachineType.DUMP_TRUCK && !other.isRemoved())) {
			double d = m.position().distanceToSqr(at);
			if (d < bestD) {
				best = m;
				bestD = d;
			}
		}
		return best;
	}

	/**
	 * Material goes to a nearby dump truck in preference to the ground; only without a truck are
	 * holes filled and the rest dropped as items.
	 */
	public void dumpLoad(ServerLevel level, @Nullable Player driver, Vec3 at, BlockPos hole) {
		if (loadCount() == 0) {
			Out.tell(driver, "load_empty");
			return;
		}
		stamp(ACTION_DUMP);
		sound(CosyEarthmovers.DUMP_RUMBLE, 0.8F, 1.1F);
		MachineEntity truck = truckNear(at, 4.5D);
		if (truck != null) {
			transferTo(truck);
			truck.sound(CosyEarthmovers.DUMP_RUMBLE, 0.7F, 0.9F);
			// Anything left after the transfer means the truck ran out of room.
			Out.tell(driver, loadCount() > 0 ? "truck_full" : "into_truck", truck.fillPercent());
			return;
		}
		int filled = fillHoles(level, driver, hole);
		pile(level, at);
		Out.tell(driver, filled > 0 ? "dumped_filled" : "dumped", filled);
	}

	// Fills the holes in the 3x3 around centre from the bottom up, stopping
	// when the fill runs out or can't be placed.
	public int fillHoles(ServerLevel level, @Nullable Player driver, BlockPos centre) {
		int n = 0;
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				BlockPos top = centre.offset(dx, 0, dz);
				if (!Dig.isHole(level, top)) {
					continue;
				}
				// Find the bottom of the hole, at most five blocks down.
				BlockPos p = top;
				// Walks down at most 5 steps, so one column takes at most 6 blocks. Example: a
				// hole 3 deep stops at top-2, then fills top-2, top-1 and top.
				for (int d = 0; d < 5 && Dig.isHole(level, p.below()); d++) {
					p = p.below();
				}
				for (; p.getY() <= top.getY(); p = p.above()) {
					ItemStack fill = firstFill();
					if (fill == null || !Dig.placeFill(level, p, driver, fill, this)) {
						syncFill();
						return n;
					}
					n++;
				}
			}
		}
		syncFill();
		return n;
	}

	/**
	 * Each non-empty slot's stack is handed to a new item entity with a small upward push and the
	 * slot is emptied, so nothing stays in the load.
	 */
	public void pile(ServerLevel level, Vec3 at) {
		for (int i = 0; i < this.load.size(); i++) {
			ItemStack s = this.load.get(i);
			if (!s.isEmpty()) {
				ItemEntity e = new ItemEntity(level, at.x, at.y, at.z, s, 0.0D, 0.1D, 0.0D);
				e.setDefaultPickUpDelay();
				level.addFreshEntity(e);
				this.load.set(i, ItemStack.EMPTY);
			}
		}
		syncFill();
	}

	/**
	 * Ignored while a tip is in progress; an empty load still raises the bed, after telling the
	 * driver it is empty.
	 */
	public void tip(@Nullable Player driver) {
		if (this.tipTimer > 0 || this.lowerTimer > 0) {
			return;
		}
		if (loadCount() == 0) {
			Out.tell(driver, "load_empty");
		}
		setArmPose(1);
		stamp(ACTION_DUMP);
		this.tipDriver = driver;
		this.tipTimer = 16;
	}

	public int tipOut(ServerLevel level, @Nullable Player driver) {
		if (loadCount() == 0) {
			return 0;
		}
		sound(CosyEarthmovers.DUMP_RUMBLE, 1.0F, 0.85F);
		int y = groundY() - 1;
		// Holes are filled behind and then ahead, each reach + 0.6 from the centre, and leftovers
		// are dropped behind, 1.2 blocks up.
		Vec3 back = this.position().subtract(forward().scale(this.type.reach + 0.6D));
		Vec3 ahead = this.position().add(forward().scale(this.type.reach + 0.6D));
		int n = fillHoles(level, driver, BlockPos.containing(back.x, y, back.z));
		n += fillHoles(level, driver, BlockPos.containing(ahead.x, y, ahead.z));
		pile(level, back.add(0.0D, 1.2D, 0.0D));
		Out.tell(driver, n > 0 ? "dumped_filled" : "dumped", n);
		return n;
	}

	// ---- player interaction: repaint, fit attachments, mount ---------------

	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
		ItemStack held = player.getItemInHand(hand);
		Level level = this.level();

		Paint dye = Paint.ofDye(held.getItem());
		if (dye != null) {
			// The same paint as now leaves the dye unused.
			if (level instanceof ServerLevel && dye != paint()) {
				setPaint(dye);
				held.consume(1, player);
				sound(CosyEarthmovers.ATTACH_CLUNK, 0.6F, 1.4F);
				Out.tell(player, "repainted");
			}
			return InteractionResult.SUCCESS;
		}

		if (this.type == MachineType.SKID_STEER && held.getItem() instanceof AttachmentItem attachmentItem) {
			if (level instanceof ServerLevel server && attachmentItem.attachment() != attachment()) {
				// The forks must put down their bale before a swap, so the carried block isn't
				// lost.
				if (carried().isPresent()) {
					Out.tell(player, "bale_set_down_first");
					return InteractionResult.SUCCESS;
				}
				Attachment old = attachment();
				setAttachment(attachmentItem.attachment());
				held.consume(1, player);
				if (old != Attachment.NONE) {
					Out.give(player, new ItemStack(attachmentItem(old)), server, blockPosition());
				}
				sound(CosyEarthmovers.ATTACH_CLUNK, 0.9F, 1.0F);
				Out.tell(player, "attachment_fitted", attachmentItem.getName(attachmentItem.getDefaultInstance()));
			}
			return InteractionResult.SUCCESS;
		}

		if (player.isSecondaryUseActive()) {
			// Unloading takes one thing at a time, in priority order: the whole load, then the
			// carried bale, then the attachment.
			if (held.isEmpty() && level instanceof ServerLevel server) {
				if (loadCount() > 0) {
					for (int i = 0; i < this.load.size(); i++) {
						Out.give(player, this.load.get(i), server, blockPosition());
						this.load.set(i, ItemStack.EMPTY);
					}
					syncFill();
					Out.tell(player, "unloaded");
				} else if (carried().isPresent()) {
					Out.give(player, new ItemStack(carried().get().getBlock()), server, blockPosition());
					setCarried(null);
				} else if (attachment() != Attachment.NONE) {
					Out.give(player, new ItemStack(attachmentItem(attachment())), server, blockPosition());
					setAttachment(Attachment.NONE);
					Out.tell(player, "attachment_removed");
				} else {
					Out.tell(player, "load_empty");
				}
			}
			return InteractionResult.SUCCESS;
		}

		if (!level.isClientSide()) {
			// The client only reports success; mounting happens on the server.
			return player.startRiding(this) ? InteractionResult.SUCCESS : InteractionResult.PASS;
		}
		return InteractionResult.SUCCESS;
	}

	public static Item attachmentItem(Attachment attachment) {
		return switch (attachment) {
			// NONE maps to air, so callers check for NONE before handing the item out.
			case NONE -> Items.AIR;
			case BUCKET -> CosyEarthmovers.SKID_BUCKET;
			case AUGER -> CosyEarthmovers.SKID_AUGER;
			case PALLET_FORKS -> CosyEarthmovers.SKID_FORKS;
		};
	}

	@Override
	protected Item getDropItem() {
		// The dropped item depends on both type and paint, so a repainted machine comes back in
		// its new colour.
		return CosyEarthmovers.machineItem(this.type, paint());
	}

	@Override
	public ItemStack getPickResult() {
		return new ItemStack(getDropItem());
	}

	// ---- removal & persistence ---------------------------------------------

	@Override
	public void remove(Entity.RemovalReason reason) {
		// Contents drop only when the removal destroys the entity, such as when it is killed or
		// discarded; unloading with a chunk keeps them for saving.
		if (this.level() instanceof ServerLevel server && reason.shouldDestroy()) {
			dropLoad(server);
		}
		super.remove(reason);
	}

	/**
	 * Drops copies and empties every slot, then the skid steer's attachment and any carried block
	 * as its item, leaving the machine bare.
	 */
	public void dropLoad(ServerLevel level) {
		for (int i = 0; i < this.load.size(); i++) {
			if (!this.load.get(i).isEmpty()) {
				spawnAtLocation(level, this.load.get(i).copy(), 0.5F);
				this.load.set(i, ItemStack.EMPTY);
			}
		}
		if (this.type == MachineType.SKID_STEER && attachment() != Attachment.NONE) {
			spawnAtLocation(level, new ItemStack(attachmentItem(attachment())), 0.5F);
			setAttachment(Attachment.NONE);
		}
		carried().ifPresent(s -> spawnAtLocation(level, new ItemStack(s.getBlock()), 0.5F));
		setCarried(null);
		syncFill();
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.putInt("Paint", paint().ordinal());
		// Tip timers and work aren't saved, so the dump truck's bed is stored lowered rather than
		// stuck raised after a reload.
		output.putInt("Pose", this.type == MachineType.DUMP_TRUCK ? 0 : armPose());
		output.putFloat("Cab", cabYaw());
		output.putInt("Attachment", attachment().ordinal());
		output.putBoolean("DrumOn", drumOn());
		carried().ifPresent(s -> output.store("Carried", BlockState.CODEC, s));
		ContainerHelper.saveAllItems(output, this.load);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		setPaint(Paint.byId(input.getIntOr("Paint", 0)));
		// Sets the synced value directly rather than through setArmPose, so loading makes no
		// hydraulic sound.
		this.entityData.set(DATA_POSE, input.getIntOr("Pose", 0));
		setCabYaw(input.getFloatOr("Cab", 0.0F));
		// Without a saved value a skid steer gets attachment id 1 and other types get 0.
		setAttachment(Attachment.byId(input.getIntOr("Attachment", this.type == MachineType.SKID_STEER ? 1 : 0)));
		setDrumOn(input.getBooleanOr("DrumOn", true));
		setCarried(input.read("Carried", BlockState.CODEC).orElse(null));
		// Every slot is cleared first so the load holds only what the saved data supplies.
		for (int i = 0; i < this.load.size(); i++) {
			this.load.set(i, ItemStack.EMPTY);
		}
		ContainerHelper.loadAllItems(input, this.load);
		syncFill();
	}
}
