// Stand-in for Minecraft's MobCategory: only what Cosy Earthmovers names.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
