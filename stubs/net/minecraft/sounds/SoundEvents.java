// Stand-in for Minecraft's SoundEvents: only the vanilla sounds Cosy Earthmovers plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent IRON_DOOR_OPEN = of("block.iron_door.open");
    public static final SoundEvent SHOVEL_FLATTEN = of("item.shovel.flatten");

    private SoundEvents() {}

    public static SoundEvent of(String name) { return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", name)); }
}
