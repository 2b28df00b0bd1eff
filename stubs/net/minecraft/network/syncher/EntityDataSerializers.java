// Stand-in for Minecraft's EntityDataSerializers: only the types Cosy Earthmovers syncs.
package net.minecraft.network.syncher;

import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;

public final class EntityDataSerializers {
    /**
     * Empty markers; Minecraft's serializers also encode the value for network sync.
     */
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Optional<BlockState>> OPTIONAL_BLOCK_STATE = new EntityDataSerializer<>() {};

    private EntityDataSerializers() {}
}
