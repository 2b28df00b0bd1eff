// Stand-in for Minecraft's InterpolationHandler: how many ticks a synced move is spread over.
package net.minecraft.world.entity;

public class InterpolationHandler {
    public final Entity entity;
    public final int steps;

    public InterpolationHandler(Entity entity, int steps) { this.entity = entity; this.steps = steps; }
}
