// Stand-in for Minecraft's ChatFormatting: only what Cosy Earthmovers calls.
package net.minecraft;

public enum ChatFormatting { GRAY, DARK_GRAY }
