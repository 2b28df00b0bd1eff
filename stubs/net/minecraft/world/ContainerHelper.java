// Stand-in for Minecraft's ContainerHelper: saves the non-empty slots with their index.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private static final Codec<Map<Integer, ItemStack>> ITEMS = new Codec<>() {};

    private ContainerHelper() {}

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        Map<Integer, ItemStack> saved = new HashMap<>();
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) saved.put(i, items.get(i).copy());
        output.store("Items", ITEMS, saved);
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        // A saved index beyond the list throws here; Minecraft skips such slots.
        input.read("Items", ITEMS).ifPresent(m -> m.forEach((i, s) -> items.set(i, s.copy())));
    }
}
