// Stand-in for Minecraft's SoundSource: only what Cosy Earthmovers calls.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS, NEUTRAL }
