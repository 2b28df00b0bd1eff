// Stand-in for Minecraft's Player: only what Cosy Earthmovers and its host call.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Player extends LivingEntity {
    /** Messages shown to the player, newest last. */
    public final List<Component> messages = new ArrayList<>();
    public AbstractContainerMenu containerMenu;
    protected GameType gameType = GameType.SURVIVAL;
    private final Inventory inventory = new Inventory();
    private boolean shiftKeyDown;

    public Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory getInventory() { return inventory; }

    /**
     * Only records the message and ignores the overlay flag.
     */
    public void displayClientMessage(Component message, boolean overlay) { messages.add(message); }

    /**
     * Always uses container id 1; Minecraft's server player takes a fresh id each time.
     */
    public void openMenu(MenuProvider provider) { containerMenu = provider.createMenu(1, inventory, this); }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public boolean isSecondaryUseActive() { return shiftKeyDown; }

    public boolean preventsBlockDrops() { return gameType == GameType.CREATIVE; }

    public boolean mayBuild() { return gameType == GameType.SURVIVAL || gameType == GameType.CREATIVE; }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {}

    @Override
    protected void readAdditionalSaveData(ValueInput input) {}
}
