// Stand-in for Minecraft's SubmitNodeCollector: keeps what was submitted and where.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class SubmitNodeCollector {
    public final List<Node> nodes = new ArrayList<>();

    public record Node(ItemStack stack, Matrix4f pose) {}
}
