// Stand-in for Minecraft's RandomSource: a plain java.util.Random.
package net.minecraft.util;

public class RandomSource extends java.util.Random {}
