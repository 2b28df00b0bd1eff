/*
 * The machine's own jobs: driving, mounting and dismounting, attachments, repainting, unloading,
 * saving and dropping what it holds.
 */
package com.beldalio.cosyearthmovers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MachineTest {
    /**
     * A fresh site per test, since JUnit makes a new instance for each test method.
     */
    private final Site site = new Site();

    /**
     * Puts the stack in the main hand, then interacts with the machine as if clicking its own
     * position.
     */
    private void use(MachineEntity m, ItemStack held) {
        site.player.setItemInHand(InteractionHand.MAIN_HAND, held);
        m.interact(site.player, InteractionHand.MAIN_HAND, m.position());
    }

    /**
     * The item of every dropped item entity, in the order they were added, so tests can check both
     * what dropped and the order.
     */
    private List<Item> dropped() {
        return site.level.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    @Test
    void drivesForwardAndSteersAndLetsTheDriverOffBesideIt() {
        MachineEntity m = site.driven(MachineType.FRONT_END_LOADER);
        assertEquals(m, site.player.getVehicle());
        // Twenty forward ticks from z 0.5 must carry the machine past 1.5. On flat ground its
        // height must stay at 64 within 1e-9.
        site.hold(true, false, false, 20);
        assertTrue(m.getZ() > 1.5, "moved " + m.getZ());
        assertEquals(64, m.getY(), 1e-9);
        // With a sideways input of 1 added to forward, steering turns the yaw negative.
        site.player.xxa = 1;
        site.hold(true, false, false, 5);
        assertTrue(m.getYRot() < 0);
        // The spot the driver is let off at must leave the player's box clear of the machine's
        // box.
        Vec3 out = m.getDismountLocationForPassenger(site.player);
        assertFalse(site.player.getDimensions(null).makeBoundingBox(out).intersects(m.getBoundingBox()));
    }

    @Test
    void skidSteerSwapsAttachmentsAndWorksEach() {
        MachineEntity m = site.driven(MachineType.SKID_STEER);
        // A new skid steer comes with the bucket. Fitting the auger puts the bucket item back in
        // the player's first inventory slot.
        assertEquals(Attachment.BUCKET, m.attachment());
        use(m, new ItemStack(CosyEarthmovers.SKID_AUGER));
        assertEquals(Attachment.AUGER, m.attachment());
        assertEquals(CosyEarthmovers.SKID_BUCKET, site.player.getInventory().items.getFirst().getItem());
        m.useAttachment(site.level, site.player);
        assertEquals("auger_hole", site.told());
        assertEquals(Blocks.AIR, site.block(0, 61, 1));

        use(m, new ItemStack(CosyEarthmovers.SKID_FORKS));
        BlockPos front = new BlockPos(0, 64, 1);
        site.set(front, Blocks.HAY_BLOCK.defaultBlockState());
        site.hold(false, false, false, 8);
        m.useAttachment(site.level, site.player);
        assertEquals("bale_lifted", site.told());
        assertTrue(m.carried().isPresent());
        // The attachment cannot be swapped while a bale is on the forks. The bale stays and the
        // player is told to set it down first.
        use(m, new ItemStack(CosyEarthmovers.SKID_BUCKET));
        assertEquals("bale_set_down_first", site.told());
        site.hold(false, false, false, 8);
        m.useAttachment(site.level, site.player);
        assertEquals(Blocks.HAY_BLOCK, site.block(0, 64, 1));
        assertEquals("bale_set_down", site.told());
    }

    @Test
    void dyeRepaintsAndSneakingWithAnEmptyHandUnloads() {
        MachineEntity m = site.machine(MachineType.BULLDOZER);
        // Two dyes, so using one shows as a count of 1. The pick result then follows the new
        // paint.
        ItemStack dye = new ItemStack(Paint.OUTBACK_RED.dye(), 2);
        use(m, dye);
        assertEquals(Paint.OUTBACK_RED, m.paint());
        assertEquals(1, dye.getCount());
        assertEquals(CosyEarthmovers.machineItem(MachineType.BULLDOZER, Paint.OUTBACK_RED), m.getPickResult().getItem());

        // Unloading 70 dirt fills slot 0 with a stack of 64 and puts the other 6 in slot 1.
        m.store(Site.dirt(70));
        site.player.setShiftKeyDown(true);
        use(m, ItemStack.EMPTY);
        assertEquals(0, m.loadCount());
        assertEquals(6, site.player.getInventory().items.get(1).getCount());
        assertEquals("unloaded", site.told());
    }

    @Test
    void saveAndLoadKeepPaintLoadAttachmentAndCarriedBale() {
        MachineEntity m = site.machine(MachineType.SKID_STEER);
        m.setPaint(Paint.MINING_ORANGE);
        m.setAttachment(Attachment.PALLET_FORKS);
        m.setCarried(Blocks.HAY_BLOCK.defaultBlockState());
        m.store(Site.dirt(30));
        // What one machine saves is read into a second machine, which must end up with the same
        // paint, attachment, bale and load. 30 dirt reads as 12 percent full.
        ValueOutput saved = new ValueOutput();
        m.addAdditionalSaveData(saved);

        MachineEntity copy = site.machine(MachineType.SKID_STEER);
        copy.readAdditionalSaveData(saved);
        assertEquals(Paint.MINING_ORANGE, copy.paint());
        assertEquals(Attachment.PALLET_FORKS, copy.attachment());
        assertEquals(Blocks.HAY_BLOCK, copy.carried().orElseThrow().getBlock());
        assertEquals(30, copy.loadCount());
        assertEquals(12, copy.fillPercent());
    }

    @Test
    void brokenMachineDropsItsItemInItsPaintWithItsLoadAttachmentAndBaleButAnUnloadedOneKeepsThem() {
        MachineEntity m = site.machine(MachineType.SKID_STEER);
        m.store(Site.dirt(5));
        m.setCarried(Blocks.HAY_BLOCK.defaultBlockState());
        // Removing the machine because its chunk unloaded drops nothing, so its load and bale stay
        // with it.
        m.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertEquals(List.of(), dropped());
        m.setPaint(Paint.MINING_ORANGE);
        while (dropped().isEmpty()) m.hurtServer(site.level, 1.0F);
        // The drops come in this order: the machine item in its paint, the load, the fitted
        // bucket, then the bale. After that the attachment is NONE.
        assertEquals(List.of(CosyEarthmovers.machineItem(MachineType.SKID_STEER, Paint.MINING_ORANGE), Items.DIRT, CosyEarthmovers.SKID_BUCKET, Items.HAY_BLOCK), dropped());
        assertEquals(Attachment.NONE, m.attachment());
    }
}
