// Stand-in for Minecraft's ItemStackRenderState: the stack to draw, submitted at the current pose.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class ItemStackRenderState {
    ItemStack stack = ItemStack.EMPTY;

    public boolean isEmpty() { return stack.isEmpty(); }

    public void clear() { stack = ItemStack.EMPTY; }

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outline) {
        collector.nodes.add(new SubmitNodeCollector.Node(stack, new Matrix4f(pose.last())));
    }
}
