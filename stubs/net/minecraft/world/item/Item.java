// Stand-in for Minecraft's Item: a plain version holding only what Cosy Earthmovers and its host call.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    final Properties properties;
    /** The blocks this item is the right tool for, if it is a tool. */
    TagKey<Block> mines;

    public Item(Properties properties) { this.properties = properties; }

    @Override
    public Item asItem() { return this; }

    public int getMaxStackSize() { return properties.maxStackSize; }

    /** item.namespace.path, or block.namespace.path for a block item that asked for it. */
    public String getDescriptionId() {
        var id = properties.id.location();
        return (properties.blockDescription ? "block." : "item.") + id.namespace() + "." + id.path();
    }

    /**
     * Reads no item-name component, which Minecraft's getName prefers.
     */
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public InteractionResult useOn(UseOnContext ctx) { return InteractionResult.PASS; }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag flag) {}

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxStackSize = 64;
        ResourceKey<Item> id;
        boolean blockDescription;

        public Properties stacksTo(int max) { this.maxStackSize = max; return this; }

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }

        public Properties useBlockDescriptionPrefix() { this.blockDescription = true; return this; }
    }
}
