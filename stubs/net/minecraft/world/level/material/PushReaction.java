// Stand-in for Minecraft's PushReaction: only what Cosy Earthmovers names.
package net.minecraft.world.level.material;

public enum PushReaction { POPPED, IMMOVEABLE }
