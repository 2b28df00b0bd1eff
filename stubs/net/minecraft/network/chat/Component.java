// Stand-in for Minecraft's Component: a translation key with its arguments and style.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public record Component(String key, List<Object> args, ChatFormatting style) {
    public static Component translatable(String key, Object... args) { return new Component(key, Arrays.asList(args), null); }

    public Component withStyle(ChatFormatting f) { return new Component(key, args, f); }

    @Override
    public String toString() { return args.isEmpty() ? key : key + args; }
}
