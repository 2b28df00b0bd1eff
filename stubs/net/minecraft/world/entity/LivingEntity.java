// Stand-in for Minecraft's LivingEntity: only what Cosy Earthmovers calls.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /** Forward and sideways input, from -1 to 1. */
    public float zza, xxa;
    private ItemStack hand = ItemStack.EMPTY;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public ItemStack getItemInHand(InteractionHand h) { return hand; }

    public void setItemInHand(InteractionHand h, ItemStack stack) { hand = stack; }
}
