/*
 * Draws earthmovers in two steps each frame. extractRenderState copies interpolated entity values
 * into a reusable State, then runs the rig with no pose stack; that pass only lists the part names
 * it would draw, and their item render states are refreshed. submit runs the same rig with a real
 * pose stack to place those prepared parts. Dig and dump progress comes from the game time since
 * the entity's action began, shaped by a half-sine into bone angles. Positions are written in
 * 1/16-block pixel coordinates through the Draw helper. A skid steer with forks draws its carried
 * block as that block's item.
 */
package com.beldalio.cosyearthmovers.client;

import com.beldalio.cosyearthmovers.Attachment;
import com.beldalio.cosyearthmovers.MachineEntity;
import com.beldalio.cosyearthmovers.MachineType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/**
 * One renderer for every earthmover. State is read from the synced entity (type, paint, attachment,
 * fill, action). Each part is an item-model submit node placed on a shared bone frame, so where a
 * part lives is code and its look is data.
 */
public class MachineRenderer extends EntityRenderer<MachineEntity, MachineRenderer.State> {

    /**
     * Ticks for one dig cycle: dig phase is ticks since the action started divided by 12, so 6
     * ticks gives phase 0.5, where wave peaks at 1.
     */
    private static final int DIG_TICKS = 12;
    /**
     * Ticks for one dump cycle, used the same way as DIG_TICKS.
     */
    private static final int DUMP_TICKS = 14;

    /**
     * Turns the cached part stacks into item render states during extract.
     */
    private final ItemModelResolver items;

    /** Per-frame poses and part render states; light comes from {@link EntityRenderState}. */
    public static class State extends EntityRenderState {
        public MachineType type = MachineType.EXCAVATOR;
        public String paint = "construction_yellow";
        /**
         * dist is wheel travel in blocks and is scaled by 16 to pixels in the rig; cab is the
         * turntable yaw in degrees; the rig uses 1 - pose as the lowered offset for arms and
         * blades.
         */
        public float yRot, dist, cab, pose;
        /**
         * -1 marks no dig in progress; wave returns 0 for any negative phase, so the dig terms
         * vanish.
         */
        public float dig = -1f;
        public float dump = -1f;
        /**
         * Bucket or bed load as a fraction: 50 percent becomes 0.5.
         */
        public float fill;
        /**
         * Auger bit angle in degrees, 40 per tick while spinning.
         */
        public float spin;
        /** Inputs for the hurt wobble. */
        public float hurtTime, hurtDir, damage;
        public Attachment attachment = Attachment.NONE;
        /** Skid-steer forks carrying a block, drawn as the block's item model. */
        public boolean carrying;
        /** Part render states, reused across frames. */
        public final Map<String, ItemStackRenderState> parts = new HashMap<>();
        /**
         * Render state for the carried block, reused across frames and cleared when nothing is
         * carried.
         */
        public final ItemStackRenderState carried = new ItemStackRenderState();
        /** Names the rig referenced this frame; their render states are updated in {@link #extractRenderState}. */
        public final List<String> used = new ArrayList<>();
    }

    /** One stack per part model, built once. */
    private final Map<String, ItemStack> stacks = new HashMap<>();
    /** One stack per carried block, built once. */
    private final Map<BlockState, ItemStack> blockStacks = new HashMap<>();

    /**
     * The shadow radius is widened to 1.1 blocks to fit the larger machine footprint.
     */
    public MachineRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.items = context.getItemModelResolver();
        this.shadowRadius = 1.1f;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    protected AABB getBoundingBoxForCulling(MachineEntity entity, float partialTicks) {
        // The culling box grows 3.5 blocks in x for the excavator and 1.5 for the others, 1 block
        // in y and always 3.5 in z, so parts reaching past the hitbox are not culled early.
        return super.getBoundingBoxForCulling(entity, partialTicks)
                .inflate(entity.type == MachineType.EXCAVATOR ? 3.5 : 1.5, 1.0, 3.5);
    }

    @Override
    public void extractRenderState(MachineEntity e, State s, float pt) {
        super.extractRenderState(e, s, pt);
        s.type = e.type;
        s.paint = e.paint().id();
        s.yRot = e.getYRot(pt);
        // Wheel travel is interpolated between the previous and current tick by the partial tick.
        s.dist = Mth.lerp(pt, e.wheelRotO, e.wheelRot);
        // rotLerp interpolates the cab yaw along the shorter way around, so crossing 360 does not
        // spin the cab backwards.
        s.cab = Mth.rotLerp(pt, e.cabO, e.cab);
        s.pose = Mth.lerp(pt, e.poseO, e.pose);
        s.fill = e.fillPercent() / 100f;
        s.attachment = e.attachment();
        // Example: an action started at tick 100, the current game time is 106 and pt is 0.5, so
        // since is 6.5 and a dig phase is 6.5 / 12, about 0.54.
        float since = e.level().getGameTime() - e.actionTime() + pt;
        // Any action other than a dig or a dump leaves both phases at -1.
        s.dig = e.action() == MachineEntity.ACTION_DIG ? since / DIG_TICKS : -1f;
        s.dump = e.action() == MachineEntity.ACTION_DUMP ? since / DUMP_TICKS : -1f;
        // The auger spins while its dig phase is within 1.5 cycles, then stills.
        s.spin = s.attachment == Attachment.AUGER && s.dig >= 0f && s.dig <= 1.5f ? since * 40f : 0f;

        // Subtracting the partial tick lets the hurt wobble decay smoothly between ticks.
        s.hurtTime = e.getHurtTime() - pt;
        s.hurtDir = e.getHurtDir();
        // Damage is clamped at 0 so the wobble never flips direction as damage runs out.
        s.damage = Math.max(e.getDamage() - pt, 0f);

        // Collect the parts this frame references, then update their render states.
        s.used.clear();
        // Collect pass: with a null pose stack the rig only fills s.used.
        rig(s, null, null);
        for (String name : s.used) {
            // Render states stay in the map across frames; a name that is no longer used keeps its
            // entry but is not refreshed.
            ItemStackRenderState r = s.parts.computeIfAbsent(name, n -> new ItemStackRenderState());
            // Part stacks are cached on the renderer by name and shared by every entity it draws.
            items.updateForNonLiving(r, stacks.computeIfAbsent(name, Parts::part), ItemDisplayContext.NONE, e);
        }

        BlockState held = e.carried().orElse(null);
        // A block is drawn only when one is held, the machine is a skid steer and the forks are
        // fitted; a held block on any other setup is ignored.
        s.carrying = held != null && s.type == MachineType.SKID_STEER && s.attachment == Attachment.PALLET_FORKS;
        if (s.carrying) {
            items.updateForNonLiving(s.carried,
                    blockStacks.computeIfAbsent(held, b -> new ItemStack(b.getBlock())),
                    ItemDisplayContext.NONE, e);
        } else {
            // Clearing keeps a block from an earlier frame from showing.
            s.carried.clear();
        }
    }

    @Override
    public void submit(State s, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        // Order matters: yaw, then the hurt wobble, then the rig, all inside one push/pop, so
        // super.submit afterwards draws with the unrotated pose.
        pose.pushPose();
        pose.rotateDegrees(Axis.YP, 180.0F - s.yRot);
        if (s.hurtTime > 0f) {
            // Example: hurtTime 5, damage 10 and hurtDir 1 give sin(5) * 5 * 10 / 40, about -1.2
            // degrees of roll.
            pose.rotateDegrees(Axis.ZP,
                    Mth.sin(s.hurtTime) * s.hurtTime * s.damage / 40f * s.hurtDir);
        }
        rig(s, pose, collector);
        pose.popPose();
        super.submit(s, pose, collector, camera);
    }

    /** Half-sine over phase 0..1 for the dig/dump motion; zero outside that range. */
    private static float wave(float phase) {
        // Examples: phase 0.5 gives 1, phase 0.25 about 0.71, and phase 1.2 or -1 gives 0.
        return (phase < 0f || phase > 1f) ? 0f : Mth.sin(Mth.PI * phase);
    }

    /**
     * One rig drives both render paths. With a non-null {@code p} it submits geometry; with
     * {@code p == null} the same traversal only <em>collects</em> every part name it references,
     * so the part list can never drift from the rig. Part transforms live on the shared {@link Draw}
     * frame; the pose matrix is null-tolerant so the collect pass is a cheap no-op.
     */
    private void rig(State s, @Nullable PoseStack p, @Nullable SubmitNodeCollector c) {
        // A fresh Draw is built for each pass; in collect mode every transform is skipped and part
        // only appends names.
        Draw d = new Draw(s, p, c);
        float dig = wave(s.dig);
        float dump = wave(s.dump);
        float pose = s.pose;
        float dist = s.dist;
        float fill = s.fill;
        String id = s.type.id();
        String paint = s.paint;

        // Track pads scroll with travel, wrapping every 3 px; top and bottom pads move opposite ways.
        if (s.type.tracked) {
            // Example: dist 1.3 blocks is 20.8 px, and 20.8 % 3 leaves 2.8 px of pad offset.
            float ph = (dist * 16f) % 3f;
            // Java's % keeps the sign of the dividend, so reversing gives a negative remainder:
            // -1.6 % 3 is -1.6, which becomes 1.4.
            if (ph < 0f) {
                ph += 3f;
            }
            // The track frame itself stays still; only the pad layers are shifted.
            d.part(id + "_tracks");
            d.push().t(0, 0, -ph / 16f).part(id + "_track_pads_top").pop();
            d.push().t(0, 0, ph / 16f).part(id + "_track_pads_bottom").pop();
        }

        // Wheeled machines turn their wheels with the distance travelled.
        switch (s.type) {
            // Arguments are radius, x positions, height and z positions; each x is paired with
            // each z, so the loader gets 2 by 2 = 4 wheels and the dump truck 2 by 3 = 6.
            case FRONT_END_LOADER -> wheels(d, "loader_wheel", 7, new float[] { -5, 21 }, 7, new float[] { -4, 22 }, dist);
            case SKID_STEER -> wheels(d, "skid_wheel", 4.5f, new float[] { -1, 17 }, 4.5f, new float[] { 2, 14 }, dist);
            case DUMP_TRUCK -> wheels(d, "truck_wheel", 7, new float[] { -6, 22 }, 7, new float[] { -6, 18, 27 }, dist);
            case ROAD_GRADER -> wheels(d, "grader_wheel", 6, new float[] { -5, 21 }, 6, new float[] { -14, 18, 28 }, dist);
            // The roller has wheels at a single z position; its other end is the drum drawn below.
            case ROAD_ROLLER -> wheels(d, "roller_wheel", 7, new float[] { -5, 21 }, 7, new float[] { 20 }, dist);
            default -> { }
        }

        switch (s.type) {
            case FRONT_END_LOADER -> {
                d.part("front_end_loader_body_" + paint);
                // Arms pivot on the body and the bucket is their child, tilting further to dig and dump.
                d.push().at(8, 22, 6).rx(16f * (1f - pose) + 40f * dump).back(8, 22, 28);
                d.part("front_end_loader_arms_" + paint);
                // Nested inside the arms' push, so the bucket inherits the arm pitch and adds its
                // own.
                d.push().at(8, 6, 1).rx(12f * (1f - pose) - 100f * dump - 10f * dig).back(8, 6, 14);
                d.part("front_end_loader_bucket");
                if (fill > 0f) {
                    d.part("front_end_loader_bucket_soil");
                }
                // Two pops match the two pushes above; an unbalanced count would shift every later
                // part.
                d.pop().pop(); // bucket, arms
            }
            case SKID_STEER -> {
                d.part("skid_steer_loader_body_" + paint);
                Attachment att = s.attachment;
                // Arms pivot at the rear and carry the attachment as a child.
                // Carrying a block or holding the auger raises the arms.
                float lift = s.carrying ? 12f : (att == Attachment.AUGER ? 16f : 0f);
                float arm = lift + 14f * dump + 6f * dig;
                d.push().at(8, 20, 18).rx(arm).back(8, 20, 18);
                d.part("skid_steer_loader_arms_" + paint);
                if (att != Attachment.NONE) {
                    // The bucket digs and dumps; other attachments cancel the arm pitch to stay level.
                    float k = att == Attachment.BUCKET ? -25f * dig + 35f * dump : -arm;
                    String model = switch (att) {
                        case BUCKET -> "skid_steer_bucket";
                        case AUGER -> "skid_steer_auger";
                        // Any attachment other than BUCKET or AUGER uses the fork model.
                        default -> "skid_steer_pallet_forks";
                    };
                    d.push().at(8, 8, -4.5f).rx(k).back(8, 8, 14);
                    d.part(model);
                    if (att == Attachment.BUCKET && fill > 0f) {
                        d.part("skid_steer_bucket_soil");
                    }
                    // The auger bit spins about its own axis.
                    if (att == Attachment.AUGER) {
                        // The bit turns about the vertical axis through its own centre, nested
                        // under the carriage.
                        d.push().at(8, 0, 6).ry(s.spin).back(8, 0, 6).part("skid_steer_auger_bit").pop();
                    }
                    // The carried block follows the forks up/down.
                    if (att == Attachment.PALLET_FORKS && s.carrying && p != null) {
                        // The block is shrunk to 85 percent and lifted half a block within the
                        // fork frame.
                        d.push().at(8, 1, 5).scale(0.85f).t(0, 0.5f, 0);
                        s.carried.submit(p, c, s.lightCoords, OverlayTexture.NO_OVERLAY, 0);
                        d.pop();
                    }
                    d.pop(); // carriage
                }
                d.pop(); // arms
            }
            case DUMP_TRUCK -> {
                d.part("dump_truck_body_" + paint);
                // The bed tips about its hinge; the soil's height scales with fill.
                d.push().at(8, 12, 32).rx(50f * pose).back(8, 12, 32);
                d.part("dump_truck_bed_" + paint);
                if (fill > 0f) {
                    // The soil scales vertically about a point 14 px up, with a floor of 0.15:
                    // fill 0.05 still shows at 0.15, while fill 0.6 shows at 0.6.
                    d.push().at(8, 14, 8).scale(1f, Math.max(0.15f, fill), 1f).back(8, 14, 8).part("dump_truck_bed_soil").pop();
                }
                d.pop(); // bed
            }
            case ROAD_GRADER -> {
                d.part("road_grader_body_" + paint);
                // The blade sits up to 4 px higher as pose drops to 0.
                d.push().t(0, (1f - pose) * 4f / 16f, 0).part("road_grader_blade").pop();
            }
            case ROAD_ROLLER -> {
                d.part("road_roller_body_" + paint);
                // The drum rolls with the distance travelled.
                d.push().at(8, 9, -6).rx(-dist * 16f / 9f * Mth.RAD_TO_DEG).back(8, 8, 8).part("road_roller_drum").pop();
            }
            case EXCAVATOR -> {
                // Cab swings on the turntable, then boom → stick → bucket chain their pitches as bones.
                d.push().at(8, 0, 8).ry(-s.cab).back(8, 0, 8);
                d.part("excavator_house_" + paint);
                // Example: pose 1 with no dump puts the boom at 16 degrees, pose 0 at 32, and a
                // dump peak adds 14.
                float boom = 32f - 16f * pose + 14f * dump;
                float stick = 28f - 7f * pose - 10f * dump;
                float k = -20f - 60f * dig + 80f * dump;
                d.push().at(11, 18, -4).rx(boom).back(8, 6, 28);
                d.part("excavator_boom_" + paint);
                // The stick is a child of the boom, so it is rotated by stick minus boom to reach
                // a total pitch of stick: at pose 1 that is 21 - 16 = 5 degrees relative to the
                // boom.
                d.push().at(8, 6, -9).rx(stick - boom).back(8, 26, 8);
                d.part("excavator_stick_" + paint);
                // The bucket curls by up to 60 degrees at a dig peak and opens by up to 80 at a
                // dump peak, starting from -20.
                d.push().at(8, -2, 8).rx(k).back(8, 14, 8);
                d.part("excavator_bucket");
                if (fill > 0f) {
                    d.part("excavator_bucket_soil");
                }
                // Four pops undo the bucket, stick, boom and cab pushes in that order.
                d.pop().pop().pop().pop(); // bucket, stick, boom, cab
            }
            case BULLDOZER -> {
                d.part("bulldozer_body_" + paint);
                // The blade tilts as pose drops and while dumping.
                d.push().at(8, 6, 10).rx((1f - pose) * 10f + dump * 6f).back(8, 6, 24);
                d.part("bulldozer_blade_" + paint);
                if (fill > 0f) {
                    d.part("bulldozer_blade_soil");
                }
                d.pop();
            }
        }
    }

    /** Places a wheel at every x/z pair, turned with the distance travelled. */
    private static void wheels(Draw d, String part, float r, float[] xs, float y, float[] zs, float dist) {
        // Degrees turned for the distance travelled at radius r (in px).
        float spin = (dist * 16f) / r * Mth.RAD_TO_DEG;
        // Every x is paired with every z, so the wheel count is xs.length times zs.length.
        for (float x : xs) {
            for (float z : zs) {
                // The spin is applied before the possible flip, so both sides turn the same way in
                // the machine's frame.
                d.push().at(x, y, z).rx(-spin);
                // Wheels on the x < 8 side are turned around so they face outward.
                if (x < 8) {
                    d.ry(180f);
                }
                // back uses the fixed point (8, 8, 8) rather than the wheel position, so each
                // wheel model is drawn about its own centre.
                d.back(8, 8, 8).part(part).pop();
            }
        }
    }

    /** Wraps the {@code t(x/16)} bone-frame convention over an optional pose stack (collect pass). */
    private static final class Draw {
        /**
         * The State shared with rig: part reads the prepared render states from it and appends
         * collected names to it.
         */
        private final State s;
        private final @Nullable PoseStack p;
        private final @Nullable SubmitNodeCollector c;

        Draw(State s, @Nullable PoseStack p, @Nullable SubmitNodeCollector c) {
            this.s = s;
            this.p = p;
            this.c = c;
        }

        Draw push() {
            if (p != null) {
                p.pushPose();
            }
            return this;
        }

        Draw pop() {
            if (p != null) {
                p.popPose();
            }
            return this;
        }

        /**
         * Offsets are in blocks; every transform returns this so calls chain, and with no pose
         * stack each is a no-op.
         */
        Draw t(float x, float y, float z) {
            if (p != null) {
                p.translate(x, y, z);
            }
            return this;
        }

        /**
         * Converts model pixels to blocks, with x and z centred on 8 and y from 0: at(11, 18, -4)
         * moves by (0.1875, 1.125, -0.75).
         */
        Draw at(float x, float y, float z) {
            return t((x - 8f) / 16f, y / 16f, (z - 8f) / 16f);
        }

        /**
         * Applies the negated offset of at for the given point; it only undoes at when the points
         * match.
         */
        Draw back(float x, float y, float z) {
            return t(-(x - 8f) / 16f, -y / 16f, -(z - 8f) / 16f);
        }

        Draw rx(float deg) {
            if (p != null) {
                p.rotateDegrees(Axis.XP, deg);
            }
            return this;
        }

        Draw ry(float deg) {
            if (p != null) {
                p.rotateDegrees(Axis.YP, deg);
            }
            return this;
        }

        /**
         * Uniform scale on all three axes.
         */
        Draw scale(float k) {
            return scale(k, k, k);
        }

        Draw scale(float x, float y, float z) {
            if (p != null) {
                p.scale(x, y, z);
            }
            return this;
        }

        /** Record the part in collect mode; submit the prepared node at the current frame otherwise. */
        Draw part(String name) {
            // Collect mode: names repeat if a part is drawn more than once, such as wheels, and
            // extractRenderState then refreshes them more than once.
            if (p == null) {
                s.used.add(name);
                return this;
            }
            ItemStackRenderState r = s.parts.get(name);
            // A name with no prepared state, or an empty one, is skipped silently.
            if (r != null && !r.isEmpty()) {
                // Lift the item model by half a block.
                p.pushPose();
                p.translate(0f, 0.5f, 0f);
                r.submit(p, c, s.lightCoords, OverlayTexture.NO_OVERLAY, 0);
                p.popPose();
            }
            return this;
        }
    }
}
