// Stand-in for Minecraft's DyeColor: only what Cosy Earthmovers names.
package net.minecraft.world.item;

public enum DyeColor { YELLOW, ORANGE, RED }
