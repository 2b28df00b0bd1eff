/*
 * The site blocks' jobs: barriers link in a run, the office stands whole or not at all and opens
 * its store, the amber light flashes, and the sign faces whoever placed it.
 */
package com.beldalio.cosyearthmovers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SiteBlocksTest {
    /**
     * A fresh site per test, since JUnit makes a new instance for each test method.
     */
    private final Site site = new Site();

    /** Places the block with its item on top of the ground at x, z; the player looks south. */
    private BlockState place(Block block, int x, int z) {
        // The item is used on the top face of the ground block at y 63. The block lands at y 64,
        // so the state above the ground is returned.
        BlockPos ground = new BlockPos(x, 63, z);
        block.asItem().useOn(new UseOnContext(site.level, site.player, new ItemStack(block),
                new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false)));
        return site.level.getBlockState(ground.above());
    }

    private Connect connect(int x) {
        // Reads the link state of the barrier at y 64 and z 0, the row the barrier test builds.
        return site.level.getBlockState(new BlockPos(x, 64, 0)).getValue(RoadBarrierBlock.CONNECT);
    }

    @Test
    void barriersPlacedInARowLinkAndRelinkWhenOneGoes() {
        // Three barriers in a row along x lie on the X axis and link up as LEFT, MIDDLE and RIGHT.
        // Clearing the middle one with full neighbour updates leaves both ends SINGLE.
        for (int x = -1; x <= 1; x++) place(CosyEarthmovers.ROAD_BARRIER, x, 0);
        assertEquals(Direction.Axis.X, site.level.getBlockState(new BlockPos(0, 64, 0)).getValue(RoadBarrierBlock.AXIS));
        assertEquals(Connect.LEFT, connect(-1));
        assertEquals(Connect.MIDDLE, connect(0));
        assertEquals(Connect.RIGHT, connect(1));
        site.set(new BlockPos(0, 64, 0), Blocks.AIR.defaultBlockState());
        assertEquals(Connect.SINGLE, connect(-1));
        assertEquals(Connect.SINGLE, connect(1));
    }

    @Test
    void siteOfficeStandsInFourPartsOpensItsStoreAndGoesWhole() {
        place(CosyEarthmovers.SITE_OFFICE, 0, 3);
        // The office placed on (0, 63, 3) stands in four parts, at x 0 and -1 and at y 64 and 65.
        // mainPos leads from any part back to the main part at (0, 64, 3), which holds the store.
        BlockPos upperRight = new BlockPos(-1, 65, 3);
        BlockState part = site.level.getBlockState(upperRight);
        assertEquals(new BlockPos(0, 64, 3), SiteOfficeBlock.mainPos(part, upperRight));
        var office = (SiteOfficeBlockEntity) site.level.getBlockEntity(new BlockPos(0, 64, 3));
        // Using an upper part opens the main part's store. The chest menu works on that very
        // container.
        part.useWithoutItem(site.level, site.player, new BlockHitResult(Vec3.atCenterOf(upperRight), Direction.NORTH, upperRight, false));
        assertSame(office.items(), ((ChestMenu) site.player.containerMenu).getContainer());
        office.items().setItem(0, Site.dirt(3));
        // Setting a slot fires the listener, which marks the block entity changed.
        assertTrue(office.changed);

        // Breaking one part clears the other three and drops the 3 dirt from the store as the last
        // entity.
        part.getBlock().playerWillDestroy(site.level, upperRight, part, site.player);
        site.level.destroyBlock(upperRight, true, site.player);
        for (BlockPos p : new BlockPos[] { new BlockPos(0, 64, 3), new BlockPos(0, 65, 3), new BlockPos(-1, 64, 3) })
            assertEquals(Blocks.AIR, site.level.getBlockState(p).getBlock());
        assertEquals(3, ((ItemEntity) site.level.entities.getLast()).getItem().getCount());
    }

    @Test
    void amberLightFlashesOnAndOffEveryTenTicks() {
        place(CosyEarthmovers.AMBER_LIGHT, 0, 0);
        BlockPos light = new BlockPos(0, 64, 0);
        // Placing the light schedules its first tick after FLASH_TICKS. The first toggle turns it
        // on at light level 10, and the second turns it off at 0.
        site.hold(false, false, false, AmberLightBlock.FLASH_TICKS);
        assertEquals(10, site.level.getBlockState(light).getLightEmission());
        site.hold(false, false, false, AmberLightBlock.FLASH_TICKS);
        assertEquals(false, site.level.getBlockState(light).getValue(AmberLightBlock.LIT));
        assertEquals(0, site.level.getBlockState(light).getLightEmission());
    }

    @Test
    void menAtWorkSignFacesThePlayerWhoPlacedIt() {
        // A yaw of 90 faces the player west, so the sign takes the opposite direction and faces
        // east, toward the player.
        site.player.setYRot(90);
        assertEquals(Direction.EAST, place(CosyEarthmovers.MEN_AT_WORK_SIGN, 0, 0).getValue(FacingShapedBlock.FACING));
    }
}
