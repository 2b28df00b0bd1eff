// Stand-in for Minecraft's ChestMenu: a chest screen over a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    public final int rows;

    private ChestMenu(int id, Container container, int rows) {
        super(id);
        this.container = container;
        this.rows = rows;
    }

    /**
     * Ignores the player inventory, whose slots Minecraft's menu adds.
     */
    public static ChestMenu threeRows(int id, Inventory inventory, Container container) { return new ChestMenu(id, container, 3); }

    public Container getContainer() { return container; }
}
