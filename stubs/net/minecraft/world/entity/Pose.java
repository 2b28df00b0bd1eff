// Stand-in for Minecraft's Pose: only what Cosy Earthmovers names.
package net.minecraft.world.entity;

public enum Pose { STANDING }
