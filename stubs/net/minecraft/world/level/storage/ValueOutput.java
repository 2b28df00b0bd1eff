// Stand-in for Minecraft's ValueOutput: values saved into a plain map, which reads back as a ValueInput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public class ValueOutput extends ValueInput {
    public void putInt(String key, int v) { values.put(key, v); }

    public void putFloat(String key, float v) { values.put(key, v); }

    public void putBoolean(String key, boolean v) { values.put(key, v); }

    public <T> void store(String key, Codec<T> codec, T v) { values.put(key, v); }
}
