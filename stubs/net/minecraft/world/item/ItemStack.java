// Stand-in for Minecraft's ItemStack: an item, a count and components, holding only what Cosy Earthmovers and its host call.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    public void grow(int n) { count += n; }

    public void shrink(int n) { count -= n; }

    /**
     * Ignores the entity; Minecraft's consume leaves the stack alone for a creative player.
     */
    public void consume(int n, LivingEntity by) { shrink(n); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, n);
        s.components.putAll(components);
        return s;
    }

    public ItemStack copy() { return copyWithCount(count); }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    /**
     * Reads the item's tag; Minecraft's asks the stack's tool component.
     */
    public boolean isCorrectToolForDrops(BlockState state) { return getItem().mines != null && state.is(getItem().mines); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && a.components.equals(b.components); }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
