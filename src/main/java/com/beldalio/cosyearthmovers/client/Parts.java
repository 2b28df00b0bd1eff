/*
 * Builds the stacks MachineRenderer caches per part name: a stick whose item model component is
 * set to CosyEarthmovers.id of "part/" plus the name, so each part is drawn through the item model
 * pipeline.
 */
package com.beldalio.cosyearthmovers.client;

import com.beldalio.cosyearthmovers.CosyEarthmovers;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Piece stacks for the renderer: a stick whose item model is set to the named part model. */
final class Parts {
    private Parts() { }

    static ItemStack part(String name) {
        ItemStack s = new ItemStack(Items.STICK);
        s.set(DataComponents.ITEM_MODEL, CosyEarthmovers.id("part/" + name));
        return s;
    }
}
