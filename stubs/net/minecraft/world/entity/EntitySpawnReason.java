// Stand-in for Minecraft's EntitySpawnReason: only what Cosy Earthmovers names.
package net.minecraft.world.entity;

public enum EntitySpawnReason { SPAWN_ITEM_USE }
