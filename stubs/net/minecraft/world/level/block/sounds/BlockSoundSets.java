// Stand-in for the block sound set keys Cosy Earthmovers names, each resolved to block.<name>.place and .break.
package net.minecraft.world.level.block.sounds;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;

public final class BlockSoundSets {
    public static final ResourceKey<BlockSoundSet> STONE = key("stone");
    public static final ResourceKey<BlockSoundSet> METAL = key("metal");

    private BlockSoundSets() {}

    private static ResourceKey<BlockSoundSet> key(String name) {
        return ResourceKey.create(Registries.key("block_sound_set"), net.minecraft.resources.Identifier.fromNamespaceAndPath("minecraft", name));
    }

    public static BlockSoundSet get(ResourceKey<BlockSoundSet> key) {
        String name = "block." + key.location().path();
        return new BlockSoundSet(Optional.of(SoundEvents.of(name + ".place")), Optional.of(SoundEvents.of(name + ".break")), 1.0F, 1.0F);
    }
}
