// Stand-in for Minecraft's StringRepresentable: only what Cosy Earthmovers calls.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
