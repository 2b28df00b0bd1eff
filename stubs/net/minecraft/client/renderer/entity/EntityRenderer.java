// Stand-in for Minecraft's EntityRenderer: only what Cosy Earthmovers calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract S createRenderState();

    protected AABB getBoundingBoxForCulling(T entity, float partialTicks) { return entity.getBoundingBox(); }

    /**
     * Empty here, so the state keeps its defaults; Minecraft fills in shared fields such as
     * position and light, which subclasses rely on through super.
     */
    public void extractRenderState(T entity, S state, float partialTicks) {}

    public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {}
}
