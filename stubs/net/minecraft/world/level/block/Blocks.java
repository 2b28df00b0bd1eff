// Stand-in for Minecraft's Blocks: only the vanilla blocks Cosy Earthmovers names, plus stone, with their hardness and tool tags.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Registers a few vanilla blocks by hand with their hardness; every one keeps the default stone
 * sounds, unlike in Minecraft.
 */
public final class Blocks {
    private static final TagKey<Block> SHOVEL = BlockTags.MINEABLE_WITH_SHOVEL;
    private static final TagKey<Block> PICK = BlockTags.MINEABLE_WITH_PICKAXE;
    private static final TagKey<Block> NOT_IRON = BlockTags.INCORRECT_FOR_IRON_TOOL;

    public static final Block AIR = b("air", Properties.of().noCollission().replaceable());
    public static final Block STRUCTURE_VOID = b("structure_void", Properties.of().noCollission().replaceable());
    public static final Block BARRIER = b("barrier", p(-1));
    /**
     * Emits no light here; Minecraft's light block emits the level in its state.
     */
    public static final Block LIGHT = b("light", p(-1).noCollission().replaceable());
    public static final Block BEDROCK = b("bedrock", p(-1));
    public static final Block END_PORTAL_FRAME = b("end_portal_frame", p(-1));
    public static final Block REINFORCED_DEEPSLATE = b("reinforced_deepslate", p(55), PICK);
    public static final Block OBSIDIAN = b("obsidian", p(50).requiresCorrectToolForDrops(), PICK, NOT_IRON);
    public static final Block CRYING_OBSIDIAN = b("crying_obsidian", p(50).requiresCorrectToolForDrops(), PICK, NOT_IRON);
    public static final Block ANCIENT_DEBRIS = b("ancient_debris", p(30).requiresCorrectToolForDrops(), PICK, NOT_IRON);
    public static final Block NETHERITE_BLOCK = b("netherite_block", p(50).requiresCorrectToolForDrops(), PICK, NOT_IRON);
    public static final Block RESPAWN_ANCHOR = b("respawn_anchor", p(50).requiresCorrectToolForDrops(), PICK, NOT_IRON);
    public static final Block BUDDING_AMETHYST = b("budding_amethyst", p(1.5f), PICK);
    public static final Block STONE = b("stone", p(1.5f).requiresCorrectToolForDrops(), PICK);
    public static final Block COBBLESTONE = b("cobblestone", p(2).requiresCorrectToolForDrops(), PICK);
    public static final Block COBBLED_DEEPSLATE = b("cobbled_deepslate", p(3.5f).requiresCorrectToolForDrops(), PICK);
    public static final Block NETHERRACK = b("netherrack", p(0.4f).requiresCorrectToolForDrops(), PICK);
    public static final Block GRASS_BLOCK = b("grass_block", p(0.6f), SHOVEL);
    public static final Block DIRT = b("dirt", p(0.5f), SHOVEL);
    public static final Block COARSE_DIRT = b("coarse_dirt", p(0.5f), SHOVEL);
    public static final Block ROOTED_DIRT = b("rooted_dirt", p(0.5f), SHOVEL);
    public static final Block PODZOL = b("podzol", p(0.5f), SHOVEL);
    public static final Block MYCELIUM = b("mycelium", p(0.6f), SHOVEL);
    public static final Block DIRT_PATH = b("dirt_path", p(0.65f), SHOVEL);
    public static final Block GRAVEL = b("gravel", p(0.6f), SHOVEL);
    public static final Block SAND = b("sand", p(0.5f), SHOVEL);
    public static final Block RED_SAND = b("red_sand", p(0.5f), SHOVEL);
    public static final Block MUD = b("mud", p(0.5f), SHOVEL);
    public static final Block SOUL_SAND = b("soul_sand", p(0.5f), SHOVEL);
    public static final Block SOUL_SOIL = b("soul_soil", p(0.5f), SHOVEL);
    public static final Block CLAY = b("clay", p(0.6f), SHOVEL);
    /**
     * No tags, though Minecraft counts hay as mineable with a hoe.
     */
    public static final Block HAY_BLOCK = b("hay_block", p(0.5f));

    private Blocks() {}

    private static Properties p(float hardness) { return Properties.of().strength(hardness); }

    @SafeVarargs
    private static Block b(String name, Properties props, TagKey<Block>... tags) {
        Block block = Registry.register(BuiltInRegistries.BLOCK, Identifier.fromNamespaceAndPath("minecraft", name), new Block(props));
        // Tag membership is filled here in code rather than loaded from data packs.
        for (TagKey<Block> t : tags) t.members().add(block);
        return block;
    }
}
