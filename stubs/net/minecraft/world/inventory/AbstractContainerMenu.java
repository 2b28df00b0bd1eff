// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

/**
 * Holds only the id, with no slots.
 */
public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }
}
