// Stand-in for Minecraft's ValueInput: saved values read back from a plain map.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

/**
 * Reads typed values back from a map; read ignores its codec.
 */
public class ValueInput {
    protected final Map<String, Object> values = new HashMap<>();

    public int getIntOr(String key, int or) { return (Integer) values.getOrDefault(key, or); }

    public float getFloatOr(String key, float or) { return (Float) values.getOrDefault(key, or); }

    public boolean getBooleanOr(String key, boolean or) { return (Boolean) values.getOrDefault(key, or); }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec) { return Optional.ofNullable((T) values.get(key)); }
}
