// Stand-in for Minecraft's MapColor: only what Cosy Earthmovers names.
package net.minecraft.world.level.material;

public enum MapColor { COLOR_ORANGE, COLOR_YELLOW, COLOR_LIGHT_GRAY, COLOR_RED }
