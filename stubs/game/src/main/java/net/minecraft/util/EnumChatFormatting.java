// Stand-in for Minecraft 1.8.9's net.minecraft.util.EnumChatFormatting: strips formatting codes.
package net.minecraft.util;

public enum EnumChatFormatting {
    ;

    public static String func_110646_a(String text) { return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""); }
}
