/*
 * The site office's store, held by its main part: a chest of 27 slots, opened as a three-row chest
 * menu, saved with the block and dropped when the office is removed.
 */
package com.beldalio.cosyearthmovers;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** The site office's lockers. */
public class SiteOfficeBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * ChestMenu.threeRows lays out three rows of nine slots, so this count of 27 has to match that
     * menu.
     */
    private final SimpleContainer items = new SimpleContainer(27);

    public SiteOfficeBlockEntity(BlockPos pos, BlockState state) {
        super(CosyEarthmovers.SITE_OFFICE_BE, pos, state);
        // Every slot change marks the block entity as changed, so the world saves the new
        // contents; SiteBlocksTest checks this through its changed flag.
        this.items.addListener(c -> setChanged());
    }

    /**
     * Returns the container itself, so callers' edits land in the stored items and fire the
     * listener above.
     */
    public SimpleContainer items() {
        return this.items;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.cosyearthmovers.site_office_shed");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        // The menu is built on the same container, so whatever a player moves in the menu goes
        // straight into the store.
        return ChestMenu.threeRows(id, inventory, this.items);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // The level is null until the block entity is in a world; with no level nothing is
        // dropped. Otherwise every stack is spawned as items at pos.
        if (this.level != null) {
            Containers.dropContents(this.level, pos, this.items);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        // Saving writes the container's own list, and loading fills that same list in place, so
        // the container keeps its 27 slots.
        ContainerHelper.saveAllItems(output, this.items.getItems());
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        ContainerHelper.loadAllItems(input, this.items.getItems());
    }
}
