/*
 * The earthworks jobs: placing a machine, digging, blade work, grading, rolling and dumping.
 */
package com.beldalio.cosyearthmovers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DiggingTest {
    /**
     * The flag read by the break hook below. While it is true the hook answers false, and every
     * break it is asked about is refused.
     */
    private static boolean refuseBreaks;

    static {
        // The hook is registered once, when the class loads, so it stays live for every test and
        // only the flag turns it on or off.
        PlayerBlockBreakEvents.BEFORE.register((w, p, pos, s, be) -> !refuseBreaks);
    }

    /**
     * JUnit makes a new test instance for each test method, so each test starts on a fresh flat
     * site.
     */
    private final Site site = new Site();

    @Test
    void machineItemPlacesItsMachineWhereThereIsRoom() {
        // A stack of two makes the one item used by a successful placement show as a count of 1.
        ItemStack stack = new ItemStack(CosyEarthmovers.machineItem(MachineType.DUMP_TRUCK, Paint.OUTBACK_RED), 2);
        BlockPos ground = new BlockPos(0, 63, 3);
        UseOnContext use = new UseOnContext(site.level, site.player, stack, new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false));
        assertEquals(InteractionResult.SUCCESS, stack.getItem().useOn(use));
        // The new machine is taken as the last entity in the level's list.
        MachineEntity truck = (MachineEntity) site.level.entities.getLast();
        assertEquals(MachineType.DUMP_TRUCK, truck.type);
        assertEquals(Paint.OUTBACK_RED, truck.paint());
        assertEquals(1, stack.getCount());
        // The same spot again is taken by the first truck.
        assertEquals(InteractionResult.FAIL, stack.getItem().useOn(use));
        assertEquals("no_room", site.told());
    }

    @Test
    void excavatorDigsThreeByThreeAtItsArmDepthIntoItsLoad() {
        MachineEntity m = site.driven(MachineType.EXCAVATOR);
        // With the player looking down 40 degrees and one tick of jump, the test expects arm pose
        // 2 and a dig centre at (0, 62, 4). That is one block below the surface at 63, and the 3
        // by 3 of dirt there gives the 9 in the load.
        site.player.setXRot(40);
        site.hold(false, true, false, 1);
        assertEquals(2, m.armPose());
        assertEquals(new BlockPos(0, 62, 4), m.digCentre());
        // (1, 62, 5) is a corner of the 3 by 3 around the dig centre.
        assertEquals(Blocks.AIR, site.block(1, 62, 5));
        assertEquals(9, m.loadCount());
        assertEquals("load_readout", site.told());
        // Still busy working off the dig: the next press is refused.
        site.hold(false, false, false, 10);
        site.hold(false, true, false, 1);
        assertEquals("machine_busy", site.told());
    }

    @Test
    void digIsRefusedWhereBreakingIsNotAllowed() {
        MachineEntity m = site.machine(MachineType.EXCAVATOR);
        // At the default arm pose the dig centre is bedrock, so there is nothing to dig. At pose 1
        // there is dirt, but the refused break leaves (0, 63, 4) in place.
        site.set(m.digCentre(), Blocks.BEDROCK.defaultBlockState());
        assertEquals(0, digWithBreaksRefused(m));
        assertEquals("nothing_to_dig", site.told());
        site.hold(false, false, false, 10);
        m.setArmPose(1);
        assertEquals(0, digWithBreaksRefused(m));
        assertEquals("not_allowed", site.told());
        assertEquals(Blocks.DIRT, site.block(0, 63, 4));
    }

    /**
     * The finally block clears the shared static flag even if dig throws, so later tests are not
     * refused.
     */
    private int digWithBreaksRefused(MachineEntity m) {
        refuseBreaks = true;
        try {
            return m.dig(site.level, site.player);
        } finally {
            refuseBreaks = false;
        }
    }

    @Test
    void bulldozerWithBladeDownCutsTheMoundAhead() {
        MachineEntity m = site.driven(MachineType.BULLDOZER);
        // A row of three dirt blocks across x -1 to 1, one block above the surface at z 2, right
        // ahead of the machine at z 0.5 facing +Z.
        for (int x = -1; x <= 1; x++) site.set(new BlockPos(x, 64, 2), Blocks.DIRT.defaultBlockState());
        // One jump tick lowers the blade. One forward tick then cuts all three blocks into the
        // load.
        site.hold(false, true, false, 1);
        assertEquals("bulldozer_down", site.told());
        site.hold(true, false, false, 1);
        assertEquals(Blocks.AIR, site.block(-1, 64, 2));
        assertEquals(3, m.loadCount());
    }

    @Test
    void graderShavesBumpsAndFillsOneDeepDips() {
        MachineEntity m = site.driven(MachineType.ROAD_GRADER);
        // The load starts at 5 and ends at 5 while one dip is filled, so one block goes in and one
        // goes out.
        m.store(Site.dirt(5));
        site.set(new BlockPos(1, 64, 2), Blocks.GRAVEL.defaultBlockState());
        site.set(new BlockPos(0, 63, 2), Blocks.AIR.defaultBlockState());
        site.hold(false, true, false, 1);
        site.hold(true, false, false, 1);
        assertEquals(Blocks.AIR, site.block(1, 64, 2));
        assertEquals(Blocks.DIRT, site.block(0, 63, 2));
        assertEquals(5, m.loadCount());
    }

    @Test
    void rollerWithItsDrumOnRollsGrassIntoPath() {
        site.driven(MachineType.ROAD_ROLLER);
        // A strip of grass from z 0 to 6 lies under the roller's path. After 20 forward ticks, z 3
        // has been rolled into path.
        for (int z = 0; z <= 6; z++) site.set(new BlockPos(0, 63, z), Blocks.GRASS_BLOCK.defaultBlockState());
        site.hold(true, false, false, 20);
        assertEquals(Blocks.DIRT_PATH, site.block(0, 63, 3));
        site.hold(false, true, false, 1);
        assertEquals("roller_off", site.told());
    }

    @Test
    void dumpingFillsTheHoleAheadAndPilesTheRest() {
        MachineEntity m = site.machine(MachineType.BULLDOZER);
        // There are 10 dirt and a hole two deep at (0, 62, 2) and (0, 63, 2). Two fill the hole
        // and the other 8 drop as a single item entity.
        m.store(Site.dirt(10));
        site.set(new BlockPos(0, 63, 2), Blocks.AIR.defaultBlockState());
        site.set(new BlockPos(0, 62, 2), Blocks.AIR.defaultBlockState());
        m.secondary(site.level, site.player);
        assertEquals(Blocks.DIRT, site.block(0, 62, 2));
        assertEquals(Blocks.DIRT, site.block(0, 63, 2));
        assertEquals(0, m.loadCount());
        assertEquals(8, ((ItemEntity) site.level.entities.getLast()).getItem().getCount());
        assertEquals("dumped_filled", site.told());
    }

    @Test
    void excavatorDumpsIntoANearbyTruck() {
        MachineEntity m = site.machine(MachineType.EXCAVATOR);
        MachineEntity truck = site.machine(MachineType.DUMP_TRUCK);
        // The truck stands five blocks ahead of the excavator, so the dump goes into it. All 64
        // dirt move across, and its fill shows as a whole percent.
        truck.snapTo(0.5, 64, 5.5, 0, 0);
        m.store(Site.dirt(64));
        m.secondary(site.level, site.player);
        assertEquals(64, truck.loadCount());
        assertEquals(7, truck.fillPercent());
        assertEquals("into_truck", site.told());
    }

    @Test
    void dumpTruckTipsItsLoadBehindThenLowersTheBed() {
        MachineEntity truck = site.machine(MachineType.DUMP_TRUCK);
        // Primary raises the bed to pose 1. After 16 ticks the load has tipped out, dropped above
        // y 64, and 30 ticks later the bed is back at 0.
        truck.store(Site.dirt(20));
        truck.primary(site.level, site.player);
        assertEquals(1, truck.armPose());
        site.hold(false, false, false, 16);
        assertEquals(0, truck.loadCount());
        assertTrue(((ItemEntity) site.level.entities.getLast()).getY() > 64);
        assertEquals("dumped", site.told());
        site.hold(false, false, false, 30);
        assertEquals(0, truck.armPose());
    }
}
