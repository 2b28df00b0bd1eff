// Stand-in for Minecraft's InteractionResult: only what Cosy Earthmovers names.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
