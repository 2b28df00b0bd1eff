/*
 * Fabric entry point that registers the mod's content under the cosyearthmovers namespace. A
 * static initializer registers one entity type per MachineType when the class loads. onInitialize
 * then registers sounds, blocks with their block items, part items, one machine item for every
 * type and paint pair, and last the creative tab. The item() helper appends each registered item
 * to TAB, and the tab lists TAB in that order. The sound, block, part and block entity fields stay
 * null until onInitialize has run.
 */
package com.beldalio.cosyearthmovers;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.sounds.BlockSoundSet;
import net.minecraft.world.level.block.sounds.BlockSoundSets;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * Construction, earthmoving and quarry plant: registers the machines, their
 * parts, the site blocks, sounds and the creative tab.
 */
public class CosyEarthmovers implements ModInitializer {

    public static final String MOD_ID = "cosyearthmovers";

    /** Everything dropped into the creative tab. */
    public static final List<Item> TAB = new ArrayList<>();

    // Custom sounds.
    public static SoundEvent ENGINE_IDLE;
    public static SoundEvent ENGINE_REV;
    public static SoundEvent HYDRAULIC;
    public static SoundEvent REVERSE_BEEP;
    public static SoundEvent DUMP_RUMBLE;
    public static SoundEvent BUCKET_SCRAPE;
    public static SoundEvent AUGER_DRILL;
    public static SoundEvent HORN;
    public static SoundEvent ATTACH_CLUNK;

    // Site furniture and props.
    public static Block TRAFFIC_CONE;
    public static Block ROAD_BARRIER;
    public static Block AMBER_LIGHT;
    public static Block SITE_OFFICE;
    public static Block FUEL_DRUM;
    public static Block MEN_AT_WORK_SIGN;

    // Parts.
    public static Item DIESEL_ENGINE;
    public static Item HYDRAULIC_RAM;
    public static Item BIG_TYRE;
    public static Item SKID_BUCKET;
    public static Item SKID_AUGER;
    public static Item SKID_FORKS;

    /** One item per machine per paint. */
    public static final Map<MachineType, Map<Paint, Item>> MACHINE_ITEMS = new EnumMap<>(MachineType.class);

    /**
     * Filled in the static initializer, so it is complete as soon as the class loads, before
     * onInitialize.
     */
    public static final Map<MachineType, EntityType<MachineEntity>> ENTITY_TYPES = new EnumMap<>(MachineType.class);

    /**
     * Block entity type for the site office shed, bound only to SITE_OFFICE; null until
     * onInitialize registers it.
     */
    public static BlockEntityType<SiteOfficeBlockEntity> SITE_OFFICE_BE;

    /** Entity types are registered at class initialisation. */
    static {
        // Each MachineType gets an entity type keyed by its id and sized from the type's width and
        // height, tracked by clients within 10 chunks. Its factory passes the type into every
        // MachineEntity it makes, so one entity class serves all machines.
        for (MachineType t : MachineType.values()) {
            var key = ResourceKey.create(Registries.ENTITY_TYPE, id(t.id()));
            EntityType<MachineEntity> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, key,
                    EntityType.Builder.<MachineEntity>of((et, level) -> new MachineEntity(et, level, t), MobCategory.MISC)
                            .sized(t.width, t.height)
                            .clientTrackingRange(10)
                            .build(key));
            ENTITY_TYPES.put(t, type);
        }
    }

    /**
     * Blocks are registered before the block entity type that names SITE_OFFICE, and every item is
     * registered before the tab.
     */
    @Override
    public void onInitialize() {
        // --- Sounds ------------------------------------------------------
        ENGINE_IDLE = sound("entity.machine.idle");
        ENGINE_REV = sound("entity.machine.rev");
        HYDRAULIC = sound("entity.machine.hydraulic");
        REVERSE_BEEP = sound("entity.machine.reverse_beep");
        DUMP_RUMBLE = sound("entity.machine.dump");
        BUCKET_SCRAPE = sound("entity.machine.scrape");
        AUGER_DRILL = sound("entity.machine.auger");
        HORN = sound("entity.machine.horn");
        ATTACH_CLUNK = sound("entity.machine.attach");

        // --- Blocks ------------------------------------------------------

        TRAFFIC_CONE = block("traffic_cone", p -> new ShapedBlock(p,
                        Shapes.or(Block.box(2, 0, 2, 14, 2, 14), Block.box(5, 2, 5, 11, 13, 11))),
                props(MapColor.COLOR_ORANGE, 0.6f, BlockSoundSets.STONE).noOcclusion()
                        .pushReaction(PushReaction.POPPED));

        ROAD_BARRIER = block("road_barrier", RoadBarrierBlock::new,
                props(MapColor.COLOR_ORANGE, 1.5f, BlockSoundSets.METAL).noOcclusion());

        // Gives light only while lit.
        AMBER_LIGHT = block("flashing_amber_light", AmberLightBlock::new,
                props(MapColor.COLOR_YELLOW, 1.0f, BlockSoundSets.METAL).noOcclusion()
                        .lightLevel(s -> s.getValue(AmberLightBlock.LIT) ? 10 : 0)
                        .pushReaction(PushReaction.POPPED));

        SITE_OFFICE = block("site_office_shed", SiteOfficeBlock::new,
                props(MapColor.COLOR_LIGHT_GRAY, 3.0f, BlockSoundSets.METAL).noOcclusion()
                        .pushReaction(PushReaction.IMMOVEABLE));

        // A 12 by 12 pixel footprint inset 2 pixels on each side, at the full 16 pixel height.
        FUEL_DRUM = block("fuel_drum", p -> new ShapedBlock(p, Block.box(2, 0, 2, 14, 16, 14)),
                props(MapColor.COLOR_RED, 2.0f, BlockSoundSets.METAL).noOcclusion());

        // Same 12 by 12 footprint, 15 pixels tall.
        MEN_AT_WORK_SIGN = block("men_at_work_sign",
                p -> new FacingShapedBlock(p, Block.box(2, 0, 2, 14, 15, 14)),
                props(MapColor.COLOR_ORANGE, 1.0f, BlockSoundSets.METAL).noOcclusion()
                        .pushReaction(PushReaction.POPPED));

        // The block entity type reuses the shed's id; SITE_OFFICE must already be set here,
        // because Set.of rejects null.
        SITE_OFFICE_BE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("site_office_shed"),
                new BlockEntityType<>(SiteOfficeBlockEntity::new, Set.of(SITE_OFFICE)));

        // --- Parts -------------------------------------------------------

        DIESEL_ENGINE = item("diesel_engine", Item::new);
        HYDRAULIC_RAM = item("hydraulic_ram", Item::new);
        BIG_TYRE = item("big_rubber_tyre", Item::new);
        // Attachment items stack to 1, and each wraps one Attachment constant.
        SKID_BUCKET = item("skid_steer_bucket", p -> new AttachmentItem(Attachment.BUCKET, p.stacksTo(1)));
        SKID_AUGER = item("skid_steer_auger", p -> new AttachmentItem(Attachment.AUGER, p.stacksTo(1)));
        SKID_FORKS = item("skid_steer_pallet_forks", p -> new AttachmentItem(Attachment.PALLET_FORKS, p.stacksTo(1)));

        // --- Machines: every kind in every paint --------------------------
        for (MachineType t : MachineType.values()) {
            // Item ids join the type id and the paint id with an underscore, and every pair gets
            // an item that stacks to 1, so there are types times paints machine items.
            Map<Paint, Item> byPaint = new EnumMap<>(Paint.class);
            for (Paint c : Paint.values()) {
                byPaint.put(c, item(t.id() + "_" + c.id(),
                        p -> new MachineItem(t, c, p.stacksTo(1))));
            }
            MACHINE_ITEMS.put(t, byPaint);
        }

        // --- Creative tab ------------------------------------------------
        var tabKey = ResourceKey.create(Registries.CREATIVE_MODE_TAB, id("earthmovers"));
        // Registered after all items, so TAB already holds them; the icon is the
        // construction-yellow excavator, looked up through machineItem.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, tabKey,
                FabricCreativeModeTab.builder()
                        .title(Component.translatable("itemGroup.cosyearthmovers.earthmovers"))
                        .icon(() -> new ItemStack(machineItem(MachineType.EXCAVATOR, Paint.CONSTRUCTION_YELLOW)))
                        .displayItems((params, output) -> {
                            // Runs whenever the tab builds its contents and gives one stack of
                            // each item, in TAB's order.
                            TAB.forEach(i -> output.accept(new ItemStack(i)));
                        })
                        .build());
    }

    /** The machine item in a given paint. */
    public static Item machineItem(MachineType t, Paint p) {
        // Valid only after onInitialize has filled MACHINE_ITEMS; before that the outer lookup
        // returns null and this throws a NullPointerException.
        return MACHINE_ITEMS.get(t).get(p);
    }

    public static Identifier id(String path) {
        // Every id lives in the mod's namespace; e.g. id("fuel_drum") is
        // cosyearthmovers:fuel_drum.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private static SoundEvent sound(String name) {
        var id = id(name);
        // A variable-range event has no fixed range, so how far it carries follows the volume it
        // is played at.
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id,
                SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * Shared block settings; strength(float) sets hardness and blast resistance to the same value.
     */
    private static BlockBehaviour.Properties props(MapColor colour, float strength, ResourceKey<BlockSoundSet> sound) {
        return BlockBehaviour.Properties.of()
                .mapColor(colour)
                .strength(strength)
                .sound(sound);
    }

    /**
     * Register an item (its key must ride along in {@code setId}) and add it to
     * the creative tab's contents. Register the creative tab AFTER calling this
     * for every item it should show.
     */
    private static Item item(String name, Function<Item.Properties, Item> factory) {
        // An item needs its id in its properties before it is built, so the key is made first and
        // passed in through setId.
        var key = ResourceKey.create(Registries.ITEM, id(name));
        Item item = Registry.register(BuiltInRegistries.ITEM, key,
                factory.apply(new Item.Properties().setId(key)));
        // Every item joins TAB here, block items from block() included.
        TAB.add(item);
        return item;
    }

    private static Block block(String name, Function<BlockBehaviour.Properties, Block> factory,
                               BlockBehaviour.Properties props) {
        var key = ResourceKey.create(Registries.BLOCK, id(name));
        // The block gets its key the same way, through props.setId, before the factory builds it.
        Block block = Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(props.setId(key)));
        // Each block gets a same-named BlockItem that uses the block's translation key;
        // registerBlocks adds it to the block-to-item map so the block resolves to this item.
        Item item = item(name, p -> new BlockItem(block, p.useBlockDescriptionPrefix()));
        ((BlockItem) item).registerBlocks(Item.BY_BLOCK, item);
        return block;
    }
}
