// Stand-in for Minecraft's MoverType: only what Cosy Earthmovers names.
package net.minecraft.world.entity;

public enum MoverType { SELF }
