// Stand-in for the block sound set Cosy Earthmovers reads: place and break sounds with volume and pitch.
package net.minecraft.world.level.block.sounds;

import java.util.Optional;

import net.minecraft.sounds.SoundEvent;

public record BlockSoundSet(Optional<SoundEvent> placeSound, Optional<SoundEvent> breakSound, float volume, float pitch) {}
