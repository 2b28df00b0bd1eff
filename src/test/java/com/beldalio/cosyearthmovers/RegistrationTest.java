/*
 * Start-up's jobs: everything registered and listed in the creative tab, and a translation for
 * every key the code shows.
 */
package com.beldalio.cosyearthmovers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class RegistrationTest {
    static {
        // Making a Site runs its static initializer, which initialises the mod once, so the
        // registries are filled before any test here reads them.
        new Site();
    }

    @Test
    void creativeTabListsEveryBlockPartAndPaintedMachine() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CosyEarthmovers.id("earthmovers"));
        // The tab holds 12 items plus one for each pairing of machine type and paint. The
        // displayed tab must list the same items in the same order.
        assertEquals(6 + 6 + MachineType.values().length * Paint.values().length, CosyEarthmovers.TAB.size());
        assertEquals(CosyEarthmovers.TAB, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals(CosyEarthmovers.machineItem(MachineType.EXCAVATOR, Paint.CONSTRUCTION_YELLOW), tab.getIconItem().getItem());
        assertEquals(CosyEarthmovers.SITE_OFFICE, BuiltInRegistries.BLOCK.getValue(CosyEarthmovers.id("site_office_shed")));
        assertEquals(CosyEarthmovers.SITE_OFFICE.asItem(), BuiltInRegistries.ITEM.getValue(CosyEarthmovers.id("site_office_shed")));
        // Each machine's entity type must be exactly as wide as its MachineType says.
        for (MachineType t : MachineType.values()) {
            assertEquals(t.width, CosyEarthmovers.ENTITY_TYPES.get(t).getDimensions().width());
        }
    }

    @Test
    void enUsTranslatesEveryKeyTheCodeShows() throws IOException {
        String lang;
        try (InputStream in = getClass().getResourceAsStream("/assets/cosyearthmovers/lang/en_us.json")) {
            lang = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The keys are built from fixed names, then each tab item's description id, then the
        // entity and tooltip keys for each type, then the up and down messages for each blade.
        List<String> keys = new ArrayList<>(List.of("itemGroup.cosyearthmovers.earthmovers", "tooltip.cosyearthmovers.controls",
                "container.cosyearthmovers.site_office_shed"));
        CosyEarthmovers.TAB.stream().map(Item::getDescriptionId).forEach(keys::add);
        for (MachineType t : MachineType.values()) {
            keys.addAll(List.of("entity.cosyearthmovers." + t.id(), "tooltip.cosyearthmovers." + t.id()));
        }
        for (String blade : List.of("bulldozer", "front_end_loader", "road_grader")) {
            keys.addAll(List.of("message.cosyearthmovers." + blade + "_up", "message.cosyearthmovers." + blade + "_down"));
        }
        // Every string literal on a line that tells a player something.
        for (String file : List.of("MachineEntity", "MachineItem")) {
            // The paths are relative to the working directory, so the test must run from the
            // project root for these source files to be found.
            for (String line : Files.readAllLines(Path.of("src/main/java/com/beldalio/cosyearthmovers/" + file + ".java"))) {
                // Only lines that contain Out.tell are scanned, and every lower-case literal on
                // them is taken as a message key. A literal that starts with an underscore is
                // skipped, since it cannot start a whole key.
                Matcher m = Pattern.compile("\"([a-z_]+)\"").matcher(line);
                while (line.contains("Out.tell") && m.find()) {
                    if (!m.group(1).startsWith("_")) keys.add("message.cosyearthmovers." + m.group(1));
                }
            }
        }
        // Each key is found by searching the file's text for it in quotes followed by a colon,
        // without parsing the JSON.
        for (String key : keys) assertTrue(lang.contains("\"" + key + "\":"), key);
    }
}
