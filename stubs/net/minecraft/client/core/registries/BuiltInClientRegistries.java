// Stand-in for the client registry Cosy Earthmovers fills with entity renderer providers.
package net.minecraft.client.core.registries;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;

public final class BuiltInClientRegistries {
    public static final Registry<EntityRendererProvider<?>> ENTITY_RENDERER = new Registry<>();

    private BuiltInClientRegistries() {}
}
