// Stand-in for Minecraft's StateDefinition: the properties a block's states carry.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Holds the property list only; unlike Minecraft it never builds every state combination.
 */
public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;

    public StateDefinition(O owner, List<Property<?>> properties) { this.owner = owner; this.properties = properties; }

    /** A state with every property at its first value. */
    @SuppressWarnings("unchecked")
    public S any() {
        Map<Property<?>, Object> values = new HashMap<>();
        properties.forEach(p -> values.put(p, p.first));
        return (S) new BlockState((Block) owner, values);
    }

    public static class Builder<O, S> {
        public final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> add(Property<?>... props) { properties.addAll(List.of(props)); return this; }
    }
}
