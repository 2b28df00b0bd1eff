/*
 * Maps each paint colour to a string id and to the vanilla dye of matching colour, with lookups
 * from a numeric index and from a dye item.
 */
package com.beldalio.cosyearthmovers;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Supported machine paint colours, each tied to a vanilla dye.
 */
public enum Paint {
    CONSTRUCTION_YELLOW("construction_yellow"),
    MINING_ORANGE("mining_orange"),
    OUTBACK_RED("outback_red");

    private final String id;

    Paint(String id) {
        this.id = id;
    }

    public String id() {
        return this.id;
    }

    /** The vanilla dye used to apply / detect this colour. */
    public Item dye() {
        return switch (this) {
            case CONSTRUCTION_YELLOW -> (Item) Items.DYE.pick(DyeColor.YELLOW);
            case MINING_ORANGE -> (Item) Items.DYE.pick(DyeColor.ORANGE);
            case OUTBACK_RED -> (Item) Items.DYE.pick(DyeColor.RED);
        };
    }

    /**
     * Looks up by ordinal position, not by the string id: byId(2) gives OUTBACK_RED, while -1 or 3
     * fall back to CONSTRUCTION_YELLOW, so reordering the constants changes which paint an index
     * means.
     */
    public static Paint byId(int i) {
        return i >= 0 && i < Paint.values().length ? Paint.values()[i] : CONSTRUCTION_YELLOW;
    }

    /** The paint matching a dye item, or {@code null} if it's not a paint dye. */
    public static Paint ofDye(Item dye) {
        // Compares each constant's dye by identity, in declaration order.
        for (Paint p : values()) if (p.dye() == dye) return p;
        return null;
    }
}
