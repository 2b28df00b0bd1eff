// Stand-in for Minecraft's Registries: the keys of the registries Cosy Earthmovers names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class Registries {
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
    public static final ResourceKey<Registry<Item>> ITEM = key("item");
    public static final ResourceKey<Registry<Block>> BLOCK = key("block");
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = key("creative_mode_tab");

    private Registries() {}

    public static <T> ResourceKey<Registry<T>> key(String name) {
        // The parent is the bare string root; Minecraft's registry keys sit under the identifier
        // minecraft:root.
        return new ResourceKey<>("root", Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
