/*
 * The client's jobs: a renderer for every machine type, which draws the parts the machine's state
 * calls for.
 */
package com.beldalio.cosyearthmovers.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.beldalio.cosyearthmovers.Attachment;
import com.beldalio.cosyearthmovers.CosyEarthmovers;
import com.beldalio.cosyearthmovers.MachineEntity;
import com.beldalio.cosyearthmovers.MachineType;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ClientTest {
    static {
        // Initialising the client once, when the class loads, registers a renderer for each
        // machine type before the tests look them up.
        new CosyEarthmoversClient().onInitializeClient();
    }

    @SuppressWarnings("unchecked")
    private static List<String> draw(MachineEntity m) {
        // The renderer is looked up by the machine type's id. The cast is unchecked because the
        // registry holds providers for entities of any type.
        var provider = (EntityRendererProvider<MachineEntity>) BuiltInClientRegistries.ENTITY_RENDERER.getValue(CosyEarthmovers.id(m.type.id()));
        MachineRenderer renderer = (MachineRenderer) provider.create(new EntityRendererProvider.Context());
        MachineRenderer.State state = renderer.createRenderState();
        // The render state is created, filled from the machine at partial tick 0.5, and only then
        // submitted, in that order.
        renderer.extractRenderState(m, state, 0.5f);
        SubmitNodeCollector out = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), out, new CameraRenderState());
        // Each submitted part becomes the path of its item model, or the item's name when the
        // stack has no item model, so parts can be matched by name.
        return out.nodes.stream().map(n -> {
            var model = n.stack().get(DataComponents.ITEM_MODEL);
            return model == null ? n.stack().getItem().toString() : model.path();
        }).toList();
    }

    private static MachineEntity machine(MachineType t) {
        // Each machine is made in its own new level, with no site around it.
        return CosyEarthmovers.ENTITY_TYPES.get(t).create(new ServerLevel(), EntitySpawnReason.SPAWN_ITEM_USE);
    }

    @Test
    void everyTypeDrawsItsPaintedBodyAndItsLoad() {
        for (MachineType t : MachineType.values()) {
            MachineEntity m = machine(t);
            m.store(new ItemStack(Items.DIRT, 10));
            List<String> parts = draw(m);
            // With no paint set, the body part must end in _construction_yellow.
            assertTrue(parts.stream().anyMatch(p -> p.endsWith("_construction_yellow")), t + ": " + parts);
            // Types with no load slots, and the road grader, are exempt from the check that the 10
            // dirt is drawn as soil.
            assertTrue(t.loadSlots == 0 || t == MachineType.ROAD_GRADER || parts.stream().anyMatch(p -> p.endsWith("_soil")), t + ": " + parts);
        }
        MachineEntity forks = machine(MachineType.SKID_STEER);
        forks.setAttachment(Attachment.PALLET_FORKS);
        forks.setCarried(Blocks.HAY_BLOCK.defaultBlockState());
        // Pallet forks carrying a bale draw both the forks part and the hay block.
        assertTrue(draw(forks).containsAll(List.of("part/skid_steer_pallet_forks", "minecraft:hay_block")));
    }
}
