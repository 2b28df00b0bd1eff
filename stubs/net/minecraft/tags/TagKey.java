// Stand-in for Minecraft's TagKey: a plain named set of members.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

public record TagKey<T>(String name, Set<T> members) {
    public TagKey(String name) { this(name, new HashSet<>()); }
}
