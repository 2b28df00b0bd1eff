// Stand-in for Minecraft's BlockTags: only the tags Cosy Earthmovers reads; Blocks fills them.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = new TagKey<>("mineable/shovel");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = new TagKey<>("mineable/pickaxe");
    public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = new TagKey<>("incorrect_for_iron_tool");

    private BlockTags() {}
}
