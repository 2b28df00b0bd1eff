// Stand-in for Minecraft's Property: a named blockstate value with the first value as its default.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T> {
    public final String name;
    public final T first;

    protected Property(String name, T first) { this.name = name; this.first = first; }
}
