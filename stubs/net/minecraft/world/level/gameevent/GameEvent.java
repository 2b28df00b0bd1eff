// Stand-in for Minecraft's GameEvent: only what Cosy Earthmovers names.
package net.minecraft.world.level.gameevent;

public record GameEvent(String name) {
    public static final GameEvent ENTITY_PLACE = new GameEvent("entity_place");
}
