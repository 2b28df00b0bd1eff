// Stand-in for Minecraft's EnumProperty: only what Cosy Earthmovers calls.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name, T first) { super(name, first); }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type) {
        return new EnumProperty<>(name, type.getEnumConstants()[0]);
    }
}
