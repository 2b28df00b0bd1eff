/*
 * Registers one renderer provider per MachineType in the client entity renderer registry, keyed by
 * CosyEarthmovers.id of the type's id. Every provider builds a fresh MachineRenderer from the
 * renderer context, so all machine kinds share one drawing path.
 */
package com.beldalio.cosyearthmovers.client;

import com.beldalio.cosyearthmovers.CosyEarthmovers;
import com.beldalio.cosyearthmovers.MachineEntity;
import com.beldalio.cosyearthmovers.MachineType;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;

/**
 * Client-only initializer; one generic renderer drives every machine type off synced entity data.
 */
public class CosyEarthmoversClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        for (MachineType t : MachineType.values()) {
            EntityRendererProvider<MachineEntity> provider = new EntityRendererProvider<>() {
                @Override public MachineRenderer create(Context context) {
                    return new MachineRenderer(context);
                }
            };
            // The loop covers every enum constant, so a new MachineType gets a renderer here
            // without further changes.
            Registry.register(BuiltInClientRegistries.ENTITY_RENDERER, CosyEarthmovers.id(t.id()), provider);
        }
    }
}
