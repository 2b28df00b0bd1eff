// Stand-in for Minecraft's Items: only the vanilla items Cosy Earthmovers names.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = item("air", null);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item COARSE_DIRT = block(Blocks.COARSE_DIRT);
    public static final Item ROOTED_DIRT = block(Blocks.ROOTED_DIRT);
    public static final Item GRAVEL = block(Blocks.GRAVEL);
    public static final Item SAND = block(Blocks.SAND);
    public static final Item RED_SAND = block(Blocks.RED_SAND);
    public static final Item MUD = block(Blocks.MUD);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item COBBLED_DEEPSLATE = block(Blocks.COBBLED_DEEPSLATE);
    public static final Item NETHERRACK = block(Blocks.NETHERRACK);
    public static final Item SOUL_SOIL = block(Blocks.SOUL_SOIL);
    public static final Item SOUL_SAND = block(Blocks.SOUL_SAND);
    public static final Item CLAY = block(Blocks.CLAY);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item HAY_BLOCK = block(Blocks.HAY_BLOCK);
    /**
     * Tools stack to 64 here, unlike Minecraft's, which stack to 1.
     */
    public static final Item STONE_SHOVEL = item("stone_shovel", BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Item STONE_PICKAXE = item("stone_pickaxe", BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Item IRON_SHOVEL = item("iron_shovel", BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Item IRON_PICKAXE = item("iron_pickaxe", BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Item STICK = item("stick", null);
    public static final Dyes DYE = new Dyes();

    private Items() {}

    private static <T extends Item> T reg(String name, T item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name), item);
    }

    private static Item item(String name, TagKey<Block> mines) {
        Item item = reg(name, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name)))));
        item.mines = mines;
        return item;
    }

    private static Item block(Block block) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        BlockItem item = reg(id.path(), new BlockItem(block, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)).useBlockDescriptionPrefix()));
        item.registerBlocks(Item.BY_BLOCK, item);
        return item;
    }

    /** The dye of each colour. */
    public static final class Dyes {
        private final Map<DyeColor, Item> byColour = new EnumMap<>(DyeColor.class);

        public ItemLike pick(DyeColor colour) { return byColour.computeIfAbsent(colour, c -> item(c.name().toLowerCase() + "_dye", null)); }
    }
}
