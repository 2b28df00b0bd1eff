// Stand-in for Minecraft's VehicleEntity: hurt wobble, damage and the item it breaks into.
package net.minecraft.world.entity.vehicle;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class VehicleEntity extends Entity {
    private int hurtTime;
    private int hurtDir = 1;
    private float damage;

    protected VehicleEntity(EntityType<?> type, Level level) { super(type, level); }

    public int getHurtTime() { return hurtTime; }

    public void setHurtTime(int t) { hurtTime = t; }

    public int getHurtDir() { return hurtDir; }

    public float getDamage() { return damage; }

    public void setDamage(float d) { damage = d; }

    /** A player's hit: sets the wobble and adds ten damage a point; past 40 the vehicle breaks into its item. */
    public void hurtServer(ServerLevel level, float amount) {
        hurtTime = 10;
        damage += amount * 10;
        if (damage > 40) {
            spawnAtLocation(level, new ItemStack(getDropItem()), 0);
            remove(RemovalReason.KILLED);
        }
    }

    protected abstract Item getDropItem();
}
